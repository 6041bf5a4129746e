/*
 * Shows one watchlist group as a list of stock rows and keeps them in step with a socket channel
 * whose id is the group id plus 1900. onCreateView builds the binding by hand. onViewCreated
 * restores state, parses the group's comma-separated codes into the adapter, sends the first
 * request and attaches observers. onDestroyView unsubscribes, clears the group's live data entry
 * and drops the binding. addStockRequest, deleteStockRequest and updateColumnTitles change the
 * rows or columns later and read binding, which throws once the view is gone.
 */
package app.watchlist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem
import mapping.BaseFragment
import app.binding.IndexListBinding
import app.socket.WebSocketManager
import app.socket.ChartRequests
import app.observers.RecyclerViewSetup
import app.observers.LiveDataMapSetup
import app.observers.ChangeObserver
import app.observers.UpdateObserver
import app.observers.ScreenObserver

class WatchlistFragment2 : BaseFragment() {

    /**
     * Bundle keys for saved state. WATCHLIST_GROUP must match the literal key that
     * WatchlistGroupPagerAdapter puts in each page's arguments.
     */
    companion object {
        const val DEFAULT_MODE = 0
        private const val WATCHLIST_GROUP = "WATCHLIST_GROUP"
        private const val SELECTED_POS = "SELECTED_POS"
        private const val MODE = "MODE"
    }


    /**
     * Selects the column pair: 0 is best buy and best sell, 1 is high and low, 2 is theory opening
     * price and buy rate. The adapter also receives it as pageType.
     */
    var mode = DEFAULT_MODE
    /**
     * Row that onViewCreated scrolls to after filling the list; it is saved and restored across
     * recreation.
     */
    var selectedPosition = 0
    var adapter: WatchlistAdapter? = null
    @JvmField var watchlistGroup: WatchlistGroup? = null
    var filterText: String? = null

    @JvmField var hasPendingRefresh = false

    /**
     * Set in onCreateView and cleared in onDestroyView. Outside that window binding throws
     * NullPointerException, so deferred work reads _binding instead.
     */
    var _binding: IndexListBinding? = null
    private val binding get() = _binding!!


    /**
     * Moves mode one step around the cycle 0, 1, 2, 0 and relabels the two column titles to match.
     * From 2 the first branch resets to 0; from 0 the pre-increment gives 1, which shows high and
     * low. Every row is then redrawn with the new pageType.
     */
    fun updateColumnTitles() {
        if (mode == 2) {
            mode = 0
            binding.apply {
                firstText.text = getString(R.string.best_buy)
                secondText.text = getString(R.string.best_sell)
            }
        } else {
            when (++mode) {
                1 -> binding.apply {
                    firstText.text = getString(R.string.high)
                    secondText.text = getString(R.string.low)
                }

                2 -> binding.apply {
                    firstText.text = getString(R.string.theory_opening_price)
                    secondText.text = getString(R.string.buy_rate)
                }
            }
        }
        adapter?.apply {
            pageType = mode
            notifyDataSetChanged()
        }

    }

    /**
     * Appends codes to the shown list and resubscribes the group. groupId must parse as an Int, or
     * toInt throws. A null groupId does nothing, and a null addStocks sends only the unsubscribe.
     */
    fun addStockRequest(
        groupId: String?,
        addStocks: List<String>?
    ) {
        if (groupId != null) {
            // For example, group "3" gives socket id 1903. The old subscription is dropped before
            // the fuller request below is sent.
            val watchlistId = groupId.toInt().plus(1900)
            WebSocketManager.handleMessage(ChartRequests.unsubscribe(watchlistId))
            if (addStocks != null) {
                binding.apply {
                    secondIcon.visibility = View.GONE
                }
                for (stocks in addStocks) {
                    // Without an adapter every code is skipped, and the let below also sees null,
                    // so no new request is sent.
                    val currentAdapter = adapter ?: continue
                    // Matches on the full code, so a code already listed is not added twice.
                    // stockCode keeps only the part before the first dot, so "0005.HK" becomes
                    // "0005".
                    if (!currentAdapter.watchlist.any { it.oriStockCode == stocks }) {
                        currentAdapter.watchlist.add(
                            WatchlistItem().apply
                            {
                                oriStockCode = stocks
                                stockCode = stocks.substringBefore(".")
                            }
                        )
                        currentAdapter.notifyDataSetChanged()
                    }
                }
                // The request covers every row, not just the added ones, and skips rows that have
                // no stockCode.
                adapter?.watchlist?.let { items ->
                    val requestStocks = ArrayList<String>()
                    for (item in items) {
                        val code = item.stockCode ?: continue
                        requestStocks.add(code)
                    }
                    WebSocketManager.handleMessage(
                        ChartRequests.buildRequest(watchlistId, requestStocks)
                    )
                }
            }
        }
    }

    /**
     * Removal is left to the adapter. The empty-list icon returns only once no rows remain, and
     * nothing happens without an adapter.
     */
    fun deleteStockRequest(stocks: List<String>?) {
        adapter?.removeStocks(stocks)

        if (adapter?.watchlist?.isEmpty() == true) {
            binding.apply {
                secondIcon.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Asks for the rows of the shown group's codes that came back without a name.
     */
    fun requestStockInfo(stockCodes: List<String>) {
        // Uses the same id, group plus 1900, as the subscription, but unlike addStockRequest sends
        // no unsubscribe first. A null group or id sends nothing.
        watchlistGroup?.id?.let { watchlistId ->
            WebSocketManager.handleMessage(
                ChartRequests.buildRequest(watchlistId.toInt().plus(1900), stockCodes)
            )
        }
    }

    /**
     * Sends only the unsubscribe message for this group's socket id. onDestroyView calls it to
     * stop the group's updates.
     */
    fun requestGroupUpdate() {
        watchlistGroup?.id?.let { watchlistId ->
            val next = watchlistId.toInt().plus(1900)
            WebSocketManager.handleMessage(ChartRequests.unsubscribe(next))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_watchlisting, container, false)
        // Every child view is required; the id of the first missing one is reported
        var missingId = R.id.col_title1
        // run is inline, so return@run leaves only this block, with missingId naming the lookup
        // that failed. The return of binding.root leaves onCreateView itself, so only the failure
        // path reaches the throw.
        run {
            val colTitle1 = ViewBindings.findChildViewById<TextView>(view, R.id.col_title1) ?: return@run
            missingId = R.id.col_title2
            val colTitle2 = ViewBindings.findChildViewById<TextView>(view, R.id.col_title2) ?: return@run
            missingId = R.id.col_title3
            val colTitle3 = ViewBindings.findChildViewById<TextView>(view, R.id.col_title3) ?: return@run
            missingId = R.id.col_title4
            val colTitle4 = ViewBindings.findChildViewById<TextView>(view, R.id.col_title4) ?: return@run
            missingId = R.id.col_title5
            val colTitle5 = ViewBindings.findChildViewById<TextView>(view, R.id.col_title5) ?: return@run
            missingId = R.id.col_title6
            val colTitle6 = ViewBindings.findChildViewById<TextView>(view, R.id.col_title6) ?: return@run
            missingId = R.id.columnSwitch
            val columnSwitch = ViewBindings.findChildViewById<LinearLayout>(view, R.id.columnSwitch) ?: return@run
            missingId = R.id.ivSwitch
            val ivSwitch = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSwitch) ?: return@run
            missingId = R.id.no_results
            val noResults = ViewBindings.findChildViewById<ImageView>(view, R.id.no_results) ?: return@run
            missingId = R.id.rvWatchlist
            val rvWatchlist = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvWatchlist) ?: return@run
            missingId = R.id.table_header
            val tableHeader = ViewBindings.findChildViewById<LinearLayout>(view, R.id.table_header) ?: return@run
            // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
            _binding = IndexListBinding(
                view as LinearLayout, colTitle1, colTitle2, colTitle3, colTitle4, colTitle5,
                colTitle6, columnSwitch, ivSwitch, noResults, rvWatchlist, tableHeader
            )
            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        requestGroupUpdate()

        watchlistGroup?.id?.let { watchlistId ->
            val next = watchlistId.toInt().plus(1900)

            // Posting null before removal lets any observer still attached to the entry receive a
            // final null. postValue delivers it later on the main thread, after the entry has left
            // the map.
            WebSocketManager.liveData?.let { socketLiveData ->
                if (socketLiveData.watchlistDataMap.containsKey(next)) {
                    socketLiveData.watchlistDataMap[next]?.postValue(null)
                    socketLiveData.watchlistDataMap.remove(next)
                }
            }
        }

        // RefreshRunnable is queued only while the worker thread is alive, because a handler whose
        // looper has ended does not run posted work.
        if (handlerThread != null) {
            if (handlerThread!!.isAlive) {
                workerHandler?.post(RefreshRunnable())
            }
        }
        _binding = null
    }

    /**
     * Keeps the group, scroll position and column mode so that onViewCreated can restore them
     * after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(WATCHLIST_GROUP, watchlistGroup)
        outState.putInt(SELECTED_POS, selectedPosition)
        outState.putInt(MODE, mode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RecyclerViewSetup.setLinearLayout(
            requireContext(),
            binding.list
        )
        // Saved state is read first and arguments second, so when both hold a group the one in
        // arguments wins. Mode and position come only from saved state.
        savedInstanceState?.apply {
            if (containsKey(WATCHLIST_GROUP)) {
                watchlistGroup = getParcelable(WATCHLIST_GROUP)
            }
            if (containsKey(MODE)) {
                mode = getInt(MODE, DEFAULT_MODE)
            }
            if (containsKey(SELECTED_POS)) {
                selectedPosition = getInt(SELECTED_POS, 0)
            }
        }
        arguments?.apply {
            if (containsKey(WATCHLIST_GROUP)) {
                watchlistGroup = getParcelable(WATCHLIST_GROUP)
            }
        }
        /*Load watchlist to UI*/adapter = WatchlistAdapter(mode, ArrayList())
        // The adapter starts empty with the restored mode. The group's live data is registered
        // under id plus 1900 before the observer near the end of this method looks it up.
        binding.apply {
            list.adapter = adapter
            /*Register the live data of this group*/watchlistGroup?.id?.toInt()?.plus(
                1900
            )?.let { watchlistId ->

                WebSocketManager.liveData?.let {
                    LiveDataMapSetup.putLiveData(it.watchlistDataMap, watchlistId)
                }

            }

        }
        // A null or empty stocks string shows the empty-list icon and leaves the adapter empty.
        // Otherwise the string is split on commas: "0005.HK,0700.HK" gives rows with stockCodes
        // "0005" and "0700" and one request for both.
        watchlistGroup?.apply {
            when {
                stocks.isNullOrEmpty() -> {
                    binding.apply {
                        secondIcon.visibility = View.VISIBLE
                    }
                }

                else -> {
                    binding.apply {
                        secondIcon.visibility = View.GONE
                    }
                    stocks?.let {
                        val items = ArrayList<WatchlistItem>()

                        if (it.isNotEmpty()) {
                            when {
                                it.contains(",") ->
                                    it.split(",").apply {
                                        val requestStocks: MutableList<String> = ArrayList()
                                        for (data in this) {
                                            val item = WatchlistItem().apply {
                                                oriStockCode = data
                                                stockCode = data.substringBefore(".")
                                            }
                                            items.add(item)
                                            requestStocks.add(item.stockCode!!)
                                        }
                                        id?.toInt()?.plus(1900)?.let { watchlistId ->
                                            WebSocketManager
                                                .handleMessage(
                                                    ChartRequests.buildRequest(
                                                        watchlistId,
                                                        requestStocks
                                                    )
                                                )
                                        }
                                    }

                                else -> {

                                    // A single code with no comma yields one row and a one-element
                                    // request.
                                    val item = WatchlistItem().apply {
                                        oriStockCode = it
                                        stockCode = it.substringBefore(".")
                                    }
                                    val requestStocks: MutableList<String> = ArrayList()
                                    requestStocks.add(item.stockCode!!)
                                    id?.toInt()?.plus(1900)?.let { watchlistId ->
                                        WebSocketManager
                                            .handleMessage(
                                                ChartRequests.buildRequest(
                                                    watchlistId,
                                                    requestStocks
                                                )
                                            )
                                    }
                                    items.add(item)
                                }
                            }

                        }
                        // Replaces the adapter's list rather than appending, so rows from any
                        // earlier call are dropped.
                        adapter?.apply {
                            watchlist = items
                            notifyDataSetChanged()
                        }

                        // Posted to the main looper so the scroll runs after the current pass has
                        // set the data. _binding is checked because the view may be destroyed by
                        // then.
                        Handler(Looper.getMainLooper()).post {
                            _binding?.list?.scrollToPosition(selectedPosition)
                        }
                    }

                }

            }
        }


        binding.apply {

            firstIcon.setOnClickListener(GroupActionClickListener(this@WatchlistFragment2))

            container.setOnClickListener(GroupActionAltClickListener(this@WatchlistFragment2))
        }


        // Each observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed
        // and is attached again on each onViewCreated.
        WebSocketManager.liveData?.searchResults?.observe(
            viewLifecycleOwner,
            ChangeObserver(
                this,
                9
            )
        )
        val context = requireContext()
        WatchlistSwipeMenu(context, this, binding.list,
            context.resources.getDimensionPixelSize(R.dimen._70sdp))

        WebSocketManager.liveData?.homeLive?.observe(
            viewLifecycleOwner,
            UpdateObserver(
                this,
                5
            )
        )

        // Observes the entry registered earlier in this method. If liveData or the entry is
        // absent, nothing is observed.
        watchlistGroup?.id?.let {
            WebSocketManager.liveData?.watchlistDataMap?.get(
                it.toInt().plus(1900)
            )?.observe(
                viewLifecycleOwner,
                ScreenObserver(
                    this,
                    5
                )
            )
        }
        adapter?.onItemClickListener = OpenStockAction(this)


        // uiHandler is bound to the main looper, so the messages it handles run on the UI thread.
        val mainLooper = Looper.getMainLooper()
        uiHandler = WatchlistHandler(this, mainLooper)
    }
}
