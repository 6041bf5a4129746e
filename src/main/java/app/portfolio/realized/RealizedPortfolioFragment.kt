/*
 * Shows a client's realized portfolio as a list, with a type spinner, row taps that open
 * StockActivity, and swipe actions. onCreateView builds the view binding by hand. onViewCreated
 * then sets up the adapter, spinner, observers and swipe menu, and calls fetchPortfolio with the
 * branch and client codes held by the parent PortfolioGroupFragment. fetchPortfolio requests the
 * list through RxJava with retries, and the fetchStarted flag limits it to one request per view.
 * updatePortfolioList copies stock indexes from a socket Portfolio onto the current entries on an
 * IO coroutine and rebinds the adapter. onDestroyView clears socket data, drops the binding and
 * resets fetchStarted.
 */
package app.portfolio.realized

import android.content.Intent
import android.os.Bundle
import android.os.Handler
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
import app.binding.RealizedPortfolioBinding
import app.format.IntegerConverter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.observer.ObserverDispatcher
import app.observers.ChangeObserver
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.portfolio.Portfolio
import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio
import com.evmenex.mystock.activities.ui.stock.StockActivity
import com.evmenex.mystock.activities.websocket.message.formatted.PortfolioObj
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import mapping.BaseFragment

class RealizedPortfolioFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so every use of it with !! has to
     * happen within that window.
     */
    var fragmentBinding: RealizedPortfolioBinding? = null
    var adapter: PortfolioListAdapter? = null
    /**
     * The swipe menu's first action sets this flag before it sends its socket request.
     */
    @JvmField var pendingStockOpen = false
    /**
     * Holds the selected spinner position, which is saved in onSaveInstanceState and read back in
     * onViewCreated.
     */
    var filterIndex = NO_FILTER

    /**
     * Set when a fetch starts and cleared when the view is destroyed, so later calls for the same
     * view do nothing.
     */
    @JvmField var fetchStarted = false

    // Waits a second and tries again while there is no session yet
    fun fetchPortfolio(cCode: String, bCode: String) {
        val pref = IntegerConverter.preferences
        // A session that is null or empty in preferences counts as missing; the retry posts
        // ClientBranchTask with the same codes on the main looper after 1000 ms.
        if (pref.getString("session", "").isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).postDelayed(ClientBranchTask(this, cCode, bCode), 1000)
        } else if (!fetchStarted) {
            fetchStarted = true
            try {
                val context = requireContext()
                showLoading()
                val apiClient = ApiFactory.createApi(context)
                val folder = context.getString(R.string.folder)
                // When disposables is null, no request is made.
                val d = disposables
                // subscribeOn puts the request on the IO scheduler wherever it sits in the chain,
                // and observeOn delivers results on the main thread; errors that get past
                // RetryWhenFunction reach the second lambda.
                d?.add(apiClient.getRealizedPortfolio(folder, cCode, bCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(RetryWhenFunction(3, 30L))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        androidx.constraintlayout.core.state.DispatchListener(this, 9),
                        {
                            fragmentBinding!!.spinnerPFType.isEnabled = true
                            hideLoading()
                            showMessage(false, context.getString(R.string.try_again_later))
                        }))
            } catch (e: Exception) {
                // Failures while the request is being set up, such as requireContext throwing
                // IllegalStateException on a detached fragment, are only printed, and fetchStarted
                // stays true.
                e.printStackTrace()
            }
        }
    }

    fun updatePortfolioList(pFolio: Portfolio) {
        // The coroutine returns with no change when there is no adapter yet or the Portfolio has
        // no map.
        scope.launch {
            val portfolios = adapter?.portfolios ?: return@launch
            val portfolioMap = pFolio.portfolioMap ?: return@launch
            // The mapping runs on IO. The list is then handed back to the adapter from
            // scope, unless the server's list replaced it meanwhile: the older one would blank it.
            val result = processPortfolioList(portfolios, portfolioMap).await()
            if (adapter?.portfolios === result) adapter?.setPortfolioList(result)
        }
    }

    // Copies each stock's index from the portfolio map onto the realized entries
    private fun processPortfolioList(portfolios: List<RealizedPortfolio>, portfolioMap: Map<String, PortfolioObj?>): Deferred<List<RealizedPortfolio>> {
        // Entries are changed in place and the same list object is returned, which is what lets
        // the identity check in updatePortfolioList pass. For example, an entry with code X and a
        // map value for X with stockIndex 12 ends with stockIndex 12, while entries whose code is
        // null, missing from the map or mapped to null keep their index.
        return scope.async(Dispatchers.IO) {
            for (rp in portfolios) {
                val stockCode = rp.stockCode ?: continue
                if (portfolioMap.containsKey(stockCode)) {
                    val obj = portfolioMap[stockCode] ?: continue
                    rp.stockIndex = obj.stockIndex
                }
            }
            portfolios
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_realizedportfolio, container, false)
        // id of the first required view that is missing from the layout
        var missingId = R.id.col_title1
        // The lookups run in a fixed order and missingId is advanced before each one, so the first
        // null result leaves missingId on that view. The binding is built only when all eleven
        // views are found.
        val colTitle1: TextView? = ViewBindings.findChildViewById(view, R.id.col_title1)
        if (colTitle1 != null) {
            missingId = R.id.col_title2
            val colTitle2: TextView? = ViewBindings.findChildViewById(view, R.id.col_title2)
            if (colTitle2 != null) {
                missingId = R.id.col_title3
                val colTitle3: TextView? = ViewBindings.findChildViewById(view, R.id.col_title3)
                if (colTitle3 != null) {
                    missingId = R.id.col_title4
                    val colTitle4: TextView? = ViewBindings.findChildViewById(view, R.id.col_title4)
                    if (colTitle4 != null) {
                        missingId = R.id.col_title5
                        val colTitle5: TextView? = ViewBindings.findChildViewById(view, R.id.col_title5)
                        if (colTitle5 != null) {
                            missingId = R.id.columnSwitch
                            val columnSwitch: LinearLayout? = ViewBindings.findChildViewById(view, R.id.columnSwitch)
                            if (columnSwitch != null) {
                                missingId = R.id.divider
                                val divider: View? = ViewBindings.findChildViewById(view, R.id.divider)
                                if (divider != null) {
                                    missingId = R.id.headerLayout
                                    val headerLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.headerLayout)
                                    if (headerLayout != null) {
                                        missingId = R.id.no_results
                                        val noResults: ImageView? = ViewBindings.findChildViewById(view, R.id.no_results)
                                        if (noResults != null) {
                                            missingId = R.id.rvPortfolio
                                            val rvPortfolio: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rvPortfolio)
                                            if (rvPortfolio != null) {
                                                missingId = R.id.spinnerPFType
                                                val spinnerPFType: Spinner? = ViewBindings.findChildViewById(view, R.id.spinnerPFType)
                                                if (spinnerPFType != null) {
                                                    // The layout root must be a RelativeLayout; any
                                                    // other root type throws ClassCastException here.
                                                    val root = view as RelativeLayout
                                                    fragmentBinding = RealizedPortfolioBinding(root, colTitle1, colTitle2, colTitle3,
                                                        colTitle4, colTitle5, columnSwitch, divider, headerLayout, noResults, rvPortfolio, spinnerPFType)
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the 2001 index data and the top-stock list held by WebSocketManager when this
        // view goes away.
        WebSocketManager.clearIndexData(2001)
        WebSocketManager.clearTopStocks()
        fragmentBinding = null
        fetchStarted = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onViewCreated.
        outState.putInt("FILTER", filterIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // FILTER overrides filterIndex only when the bundle has it; on a fresh start the value
            // stays NO_FILTER.
            if (savedInstanceState.containsKey("FILTER")) {
                filterIndex = savedInstanceState.getInt("FILTER", 0)
            }
        }
        val context = requireContext()

        fragmentBinding!!.rvPortfolio.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty, and rows appear only after setPortfolioList gives it a list.
        adapter = PortfolioListAdapter(ArrayList())
        fragmentBinding!!.rvPortfolio.adapter = adapter

        //configure type filter spinner
        val pfTypes: List<String> = context.resources.getStringArray(R.array.portfolio_type).toList()
        //Adding the custom layout to ArrayAdapter
        val arrayAdapter = ArrayAdapter(context, R.layout.pf_spinner_item, pfTypes)
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        fragmentBinding!!.spinnerPFType.adapter = arrayAdapter
        // Restores the saved filter, which must be a valid index into the portfolio_type array.
        fragmentBinding!!.spinnerPFType.setSelection(filterIndex)
        fragmentBinding!!.spinnerPFType.onItemSelectedListener = FilterSelectionListener(this)
        // A tap opens StockActivity only when the entry's stockIndex is not -1, the same condition
        // the swipe actions use, and isDetached is checked before requireContext.
        adapter?.itemClickListener = { item: RealizedPortfolio ->
            if (!isDetached) {
                val ctx = requireContext()
                if (item.stockIndex != -1) {
                    val intent = Intent(ctx, StockActivity::class.java)
                    intent.putExtra("STOCK_INDEX", item.stockIndex)
                    intent.putExtra("STOCK_CODE", item.stockCode)
                    intent.putExtra("STOCK_NAME", item.stockName)
                    ctx.startActivity(intent)
                }
            }
        }
        // Both observers are bound to viewLifecycleOwner, so they stop with the view; when
        // liveData is null, neither is registered.
        WebSocketManager.liveData?.searchResults?.observe(viewLifecycleOwner, ObserverDispatcher(this, 3))
        WebSocketManager.liveData?.otherLiveData?.observe(viewLifecycleOwner, ChangeObserver(this, 3))

        // Enable swipe menu actions
        val menuContext = requireContext()
        // The menu is created here and not kept in any field of this fragment; its button width is
        // the _70sdp dimension.
        RealizedPortfolioActionMenu(menuContext, this, fragmentBinding!!.rvPortfolio, menuContext.resources.getDimensionPixelSize(R.dimen._70sdp))

        //fetch realized portfolio from api
        val fragment = parentFragment
        if (fragment != null) {
            // The parent must be a PortfolioGroupFragment, since any other type throws
            // ClassCastException; with no parent, or with a null branch or client code, no fetch
            // is started.
            val bCode: String? = (fragment as PortfolioGroupFragment).branchCode
            if (bCode != null) {
                val cCode: String? = fragment.clientCode
                if (cCode != null) {
                    fetchPortfolio(cCode, bCode)
                }
            }
        }
    }

    companion object {
        /**
         * Spinner position 0, the default filter until a saved state replaces it.
         */
        const val NO_FILTER = 0
    }
}
