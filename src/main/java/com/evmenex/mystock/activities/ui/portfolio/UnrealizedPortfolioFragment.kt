/*
 * Shows unrealized portfolio holdings in a RecyclerView with switchable columns and a gain/loss
 * filter. onViewCreated restores the column and filter choices and wires the adapter, spinner,
 * click and swipe handlers. It then observes live data held by WebSocketManager, starts a worker
 * HandlerThread and fetches the portfolio with the parent's client and branch codes.
 * fetchPortfolio waits for a stored session and uses the fetching flag to keep requests from
 * overlapping. Column and filter state live in fields that onSaveInstanceState persists and the
 * companion functions read and change; the view must exist when cycleColumnMode runs, because it
 * writes through binding.
 */
package com.evmenex.mystock.activities.ui.portfolio

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SpinnerFormBinding
import app.dispatch.CallbackDispatcher
import app.dispatch2.ActionDispatcher
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.observers.ScreenObserver
import app.portfolio.realized.*
import app.format.IntegerConverter
import app.socket.ChartRequests
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mapping.BaseFragment

class UnrealizedPortfolioFragment : BaseFragment() {

    private var _binding: SpinnerFormBinding? = null
    val binding get() = _binding!!

    @JvmField var portfolioAdapter: UnrealizedPortfolioAdapter? = null

    /**
     * Tells which column set the first two title columns show, from 0 to 3; cycleColumnMode
     * advances it and hands each new value to the adapter.
     */
    @JvmField var columnMode = DEFAULT_VALUE
    /**
     * Holds the spinner position, which applyFilter maps from 0, 1 and 2 to ALL, GAIN and LOSS.
     */
    var filterMode = DEFAULT_VALUE
    @JvmField var dataReady = false
    /**
     * Set while a portfolio request is being started, so fetchPortfolio does not begin a second
     * one.
     */
    @JvmField var fetching = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_unrealizedportfolio, container, false)
        // Looks up a view of the layout; a missing one fails with its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val col1: TextView = findRequired(R.id.col_title1)
        val col2: TextView = findRequired(R.id.col_title2)
        val col3: TextView = findRequired(R.id.col_title3)
        val col4: TextView = findRequired(R.id.col_title4)
        val col5: TextView = findRequired(R.id.col_title5)
        val col6: TextView = findRequired(R.id.col_title6)
        val clSwitch: LinearLayout = findRequired(R.id.columnSwitch)
        val divider: View = findRequired(R.id.divider)
        val header: LinearLayout = findRequired(R.id.headerLayout)
        val switch: ImageView = findRequired(R.id.ivSwitch)
        val emptyText: ImageView = findRequired(R.id.no_results)
        val recyclerView: RecyclerView = findRequired(R.id.rvPortfolio)
        val spinner: Spinner = findRequired(R.id.spinnerPFType)
        _binding = SpinnerFormBinding(root as RelativeLayout, col1, col2, col3, col4, col5, col6, clSwitch, divider, header, switch, emptyText, recyclerView, spinner)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops subscription 2000 and clears the index and top-stock data held by WebSocketManager
        // before the view goes away.
        WebSocketManager.handleMessage(ChartRequests.unsubscribe(2000))
        WebSocketManager.clearIndexData(2000)
        WebSocketManager.clearTopStocks()
        // A RefreshRunnable goes to the worker handler only while its thread is still running.
        if (handlerThread != null) {
            if (handlerThread!!.isAlive) workerHandler?.post(BaseFragment.RefreshRunnable())
        }
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Same unsubscribe as in onDestroyView, so leaving the screen stops the 2000 stream even
        // while the view survives.
        WebSocketManager.handleMessage(ChartRequests.unsubscribe(2000))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both keys are read back in onViewCreated.
        outState.putInt("MODE", columnMode)
        outState.putInt("FILTER", filterMode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("MODE")) {
                columnMode = savedInstanceState.getInt("MODE", DEFAULT_VALUE)
                // Stepping back one lets cycleColumnMode step forward again to the saved mode and
                // set its titles. A saved 2 becomes 1, then 2 again with the opening price and buy
                // rate titles. Mode 0 skips this and keeps the titles as inflated.
                if (columnMode != DEFAULT_VALUE) {
                    columnMode--
                    cycleColumnMode(this)
                }
            }
            if (savedInstanceState.containsKey("FILTER")) {
                filterMode = savedInstanceState.getInt("FILTER", DEFAULT_VALUE)
            }
        }
        /*Adapter*/
        val context = requireContext()
        val layoutManager = LinearLayoutManager(context)
        binding.rvPortfolio.layoutManager = layoutManager
        // Built after the restore above, so the adapter starts with the restored columnMode.
        portfolioAdapter = UnrealizedPortfolioAdapter(columnMode, ArrayList())
        binding.rvPortfolio.adapter = portfolioAdapter

        /*Spinner*/
        val types = context.resources.getStringArray(R.array.portfolio_type)
        val itemList = types.toList()
        val pfSpinnerAdapter = ArrayAdapter(context, R.layout.pf_spinner_item, itemList)
        pfSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.spinner.adapter = pfSpinnerAdapter
        // Puts the spinner back on the saved filter choice.
        binding.spinner.setSelection(filterMode)
        binding.spinner.onItemSelectedListener = PortfolioSpinnerListener(this)

        binding.ivSwitch.setOnClickListener(RefreshClickListener(this))
        binding.noResults.setOnClickListener(ReloadClickListener(this))

        /*Listener*/
        portfolioAdapter?.let { adapter->
            adapter.itemClickListener = OpenStockAction(this)
        }
        /*LiveData*/
        WebSocketManager.liveData?.searchResults?.observe(viewLifecycleOwner, ScreenObserver(this, 2))
        // This observer and the one above are tied to the view lifecycle, so they stop with the
        // view; when liveData is null, neither is registered.
        WebSocketManager.liveData?.portfolioLiveData?.observe(viewLifecycleOwner, DispatchingObserver(this, 0))

        val swipeContext = requireContext()
        // The instance is not kept; it is built with the list and a pixel size taken from the
        // _70sdp dimension.
        PortfolioSwipeButtons(swipeContext, this@UnrealizedPortfolioFragment, binding.rvPortfolio, swipeContext.resources.getDimensionPixelSize(R.dimen._70sdp))

        /*Thread*/
        uiHandler = UnrealizedPortfolioHandler(this, Looper.getMainLooper())
        // Starts a background thread named PF_THREAD and builds workerHandler on its looper, while
        // uiHandler runs on the main looper.
        handlerThread = HandlerThread("PF_THREAD").apply { start() }.also { thread ->
            workerHandler = PortfolioResultHandler(thread.looper, this)
        }
        parentFragment?.let {
            // The cast expects a PortfolioGroupFragment; any other parent throws
            // ClassCastException, and with no parent no fetch happens.
            val groupFragment = it as PortfolioGroupFragment
            val clientCode = groupFragment.clientCode
            val branchCode = groupFragment.branchCode
            // Fetches only when both codes are present.
            if (branchCode != null && clientCode != null) fetchPortfolio(clientCode, branchCode)
        }
    }

    fun fetchPortfolio(clientCode: String, branchCode: String) {
        val storedSession = IntegerConverter.preferences.getString("session", "")
        // A null or empty session takes the false branch.
        when (!storedSession.isNullOrEmpty()) {
            true -> if (!fetching) {
                // fetching stays true once the subscription is made; within this method only the
                // catch below clears it.
                fetching = true
                try {
                    with(requireContext()) {
                        showLoading()
                        val api = ApiFactory.createApi(this)
                        val folder = getString(R.string.folder)
                        // If disposables is null, the safe call skips building the request and
                        // fetching stays set. Otherwise the call is subscribed on the io scheduler
                        // and its results come back on the main thread, while RetryWhenFunction
                        // decides on retries. The first dispatcher takes each result and the
                        // second takes the error.
                        disposables?.add(
                            api.getPortfolio(folder, clientCode, branchCode)
                                .observeOn(AndroidSchedulers.mainThread())
                                .retryWhen(RetryWhenFunction(3, 30L))
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                    ActionDispatcher(this@UnrealizedPortfolioFragment, 3),
                                    CallbackDispatcher(this@UnrealizedPortfolioFragment, 10)
                                )
                        )
                    }
                } catch (e: Exception) {
                    // Setup failures are printed, and a later fetch may run again.
                    e.printStackTrace()
                    fetching = false
                }
            }
            // No session yet: try again a second later
            false -> Handler(Looper.getMainLooper()).postDelayed(PortfolioRefreshTask(this, clientCode, branchCode), 1_000)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Runs a fresh UnrealizedPortfolioFilter on the adapter; a value outside 0 to 2, or a null
         * adapter, changes nothing.
         */
        fun applyFilter(fragment: UnrealizedPortfolioFragment) {
            when (fragment.filterMode) {
                0 -> fragment.portfolioAdapter?.let { UnrealizedPortfolioFilter(it).filter("ALL") }
                1 -> fragment.portfolioAdapter?.let { UnrealizedPortfolioFilter(it).filter("GAIN") }
                2 -> fragment.portfolioAdapter?.let { UnrealizedPortfolioFilter(it).filter("LOSS") }
            }
        }

        // Steps through the four column sets shown in the first two title columns
        fun cycleColumnMode(fragment: UnrealizedPortfolioFragment) {
            // Mode 3 wraps to 0 with the P/L titles. Any other mode is incremented first, so 1
            // becomes 2 with the opening price and buy rate titles. A value above 3 keeps growing
            // and matches no title case.
            when (fragment.columnMode == 3) {
                true -> {
                    fragment.columnMode = 0
                    fragment.binding.let {
                        it.col1.text = fragment.getString(R.string.unrealized_pl)
                        it.col2.text = fragment.getString(R.string.unrealized_pl_per)
                    }
                }
                false -> {
                    when (++fragment.columnMode) {
                        1 -> {
                            fragment.binding.col1.text = fragment.getString(R.string.market_val)
                            fragment.binding.col2.text = fragment.getString(R.string.avg_cost)
                        }
                        2 -> {
                            fragment.binding.col1.text = fragment.getString(R.string.theory_opening_price)
                            fragment.binding.col2.text = fragment.getString(R.string.buy_rate)
                        }
                        3 -> {
                            fragment.binding.col1.text = fragment.getString(R.string.high)
                            fragment.binding.col2.text = fragment.getString(R.string.low)
                        }
                    }
                }
            }
            // The adapter gets the new mode and redraws every row, since every row changes its
            // columns.
            fragment.portfolioAdapter?.let {
                it.columnMode = fragment.columnMode
                it.notifyDataSetChanged()
            }
        }
    }
}
