/*
 * Shows one stock's portrait detail screen: a web chart, a market depth list fed by socket live
 * data, a tab pager of trade details and a horizontal time frame picker. The view is bound by hand
 * in onCreateView, and every later step reaches it through binding!!, so these steps must only run
 * while the view exists. Stock index, name and code come from saved state and then from the
 * fragment arguments, which win when both hold a key. In portrait, pausing sends two unsubscribe
 * requests and clears the web view, and resuming reloads the chart page and re-sends requests for
 * the current stock.
 */
package app.stock

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.evmenex.mystock.activities.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.WebTabsBinding
import app.dispatch2.TabConfigurator
import app.market.ui.TimeFrameAdapter
import app.observers.RecyclerViewSetup
import app.observers.UpdateObserver
import app.socket.ChartRequests
import app.socket.WebSocketManager
import mapping.BaseFragment

class StockQuotesFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: WebTabsBinding? = null
    @JvmField var marketDepthAdapter: MarketDepthAdapter? = null
    /**
     * Stays -1 until saved state or arguments supply an index; onResume sends no requests while it
     * is negative.
     */
    var stockIndex = -1
    var stockCode: String? = null
    var stockName: String? = null
    /**
     * Saved and restored across recreation; the fragment arguments do not set it.
     */
    var timeFrame = "1D"

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.stock_quotes_fragment, parent, false)
        // id of the child view that is looked up next, reported if it is missing
        var missingId = R.id.ic_rotate
        // Each lookup runs only if the one before it succeeded, and missingId is advanced first,
        // so the exception below names the first absent view.
        val rotateIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_rotate)
        if (rotateIcon != null) {
            missingId = R.id.intra_chart
            val intraChart = ViewBindings.findChildViewById<WebView>(view, R.id.intra_chart)
            if (intraChart != null) {
                missingId = R.id.market_depth_list
                val marketDepthList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.market_depth_list)
                if (marketDepthList != null) {
                    missingId = R.id.td_tab
                    val tradeDetailTabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.td_tab)
                    if (tradeDetailTabs != null) {
                        missingId = R.id.timeFrameList
                        val timeFrameList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.timeFrameList)
                        if (timeFrameList != null) {
                            missingId = R.id.timeframeLayout
                            val timeframeLayout =
                                ViewBindings.findChildViewById<RelativeLayout>(view, R.id.timeframeLayout)
                            if (timeframeLayout != null) {
                                missingId = R.id.vp_tradedetails
                                val tradeDetailsPager =
                                    ViewBindings.findChildViewById<ViewPager2>(view, R.id.vp_tradedetails)
                                if (tradeDetailsPager != null) {
                                    // The layout's root must be a NestedScrollView; any other root
                                    // type makes this cast throw ClassCastException.
                                    val root = view as NestedScrollView
                                    binding = WebTabsBinding(
                                        root, rotateIcon, intraChart, marketDepthList, tradeDetailTabs,
                                        timeFrameList, timeframeLayout, tradeDetailsPager
                                    )
                                    return root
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
        // The two subscriptions that onPause drops in portrait are dropped here in any
        // orientation, before the web view is destroyed and the binding released.
        WebSocketManager.handleMessage(ChartRequests.unsubscribe(104))
        WebSocketManager.handleMessage(ChartRequests.unsubscribe(101))
        binding!!.webView.destroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Only portrait sets up the chart and depth list in onViewCreated, so in landscape pause
        // and resume leave the socket and web view alone.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding!!.webView.clearCache(true)
            binding!!.webView.clearHistory()
            WebSocketManager.handleMessage(ChartRequests.unsubscribe(104))
            WebSocketManager.handleMessage(ChartRequests.unsubscribe(101))
        }
    }

    override fun onResume() {
        super.onResume()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Runs on every resume, so on first start the page is loaded here after onViewCreated
            // has already loaded it, and after a pause it reloads the page whose cache and history
            // onPause cleared.
            binding!!.webView.loadUrl(getString(R.string.chart_domain))
            // A negative index means no stock was supplied, so nothing is requested.
            if (stockIndex >= 0) {
                WebSocketManager.handleMessage(
                    ChartRequests.buildRequest(
                        stockIndex,
                        104
                    )
                )
                WebSocketManager.handleMessage(
                    ChartRequests.pagedRequest(
                        102,
                        stockIndex,
                        -1
                    )
                )
            }
        }
    }

    /**
     * These keys must match the ones read back in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("STOCK_INDEX", stockIndex)
        outState.putString("STOCK_NAME", stockName)
        outState.putString("STOCK_CODE", stockCode)
        outState.putString("TIME_FRAME", timeFrame)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("STOCK_INDEX")) {
                stockIndex = savedInstanceState.getInt("STOCK_INDEX")
            }
            if (savedInstanceState.containsKey("STOCK_NAME")) {
                stockName = savedInstanceState.getString("STOCK_NAME")
            }
            if (savedInstanceState.containsKey("STOCK_CODE")) {
                stockCode = savedInstanceState.getString("STOCK_CODE")
            }
            if (savedInstanceState.containsKey("TIME_FRAME")) {
                timeFrame = savedInstanceState.getString("TIME_FRAME", "")
            }
        }
        // Read after saved state, so an argument replaces any saved value under the same key; the
        // time frame is not among them.
        val startData = arguments
        if (startData != null) {
            if (startData.containsKey("STOCK_INDEX")) {
                stockIndex = startData.getInt("STOCK_INDEX")
            }
            if (startData.containsKey("STOCK_NAME")) {
                stockName = startData.getString("STOCK_NAME")
            }
            if (startData.containsKey("STOCK_CODE")) {
                stockCode = startData.getString("STOCK_CODE")
            }
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // If the logon data or its level is missing, no adapter is created and the list only
            // gets its layout.
            val mktDepthLevel = WebSocketManager.logonData?.mktDepthLevel
            if (mktDepthLevel != null) {
                val isNumber = try {
                    mktDepthLevel.toIntOrNull() != null
                } catch (e: Exception) {
                    false
                }
                // A numeric level is used as is, and anything else falls back to 3 rows; for
                // example "10" gives 10 and "x" gives 3.
                val level = if (isNumber) mktDepthLevel.toInt() else 3
                // Starts with empty queues and outside trade mode, so all rows show dashes until
                // data arrives, and later prices are colored by trend.
                marketDepthAdapter = MarketDepthAdapter(
                    isTradeMode = false,
                    level = level,
                    buyQueue = ArrayList(),
                    sellQueue = ArrayList()
                )
                binding!!.recyclerView.adapter = marketDepthAdapter
            }
            RecyclerViewSetup.setLinearLayout(
                requireContext(), binding!!.recyclerView
            )
            // Caching is off, and built-in pinch zoom is on with the on-screen zoom buttons
            // hidden; JavaScript is enabled for the loaded page.
            binding!!.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            binding!!.webView.settings.setSupportZoom(true)
            binding!!.webView.settings.loadWithOverviewMode = true
            binding!!.webView.settings.builtInZoomControls = true
            binding!!.webView.settings.displayZoomControls = false
            binding!!.webView.settings.useWideViewPort = true
            binding!!.webView.settings.javaScriptEnabled = true
            val tabTitles: List<String> = listOf(
                *resources.getStringArray(
                    R.array.tradedetails_category
                )
            )
            // Two pages are kept on each side of the current one, and swiping is off, so pages
            // change only through the tabs.
            binding!!.viewPager.offscreenPageLimit = 2
            binding!!.viewPager.isUserInputEnabled = false
            binding!!.viewPager.adapter = TradePagerAdapter(
                titles = tabTitles,
                stockIndex = stockIndex,
                fragment = this
            )
            // attach creates the tabs from tabTitles and links tab selection to the pager.
            TabLayoutMediator(
                binding!!.tabLayout, binding!!.viewPager,
                TabConfigurator(
                    tabTitles,
                    1
                )
            ).attach()
            binding!!.webView.loadUrl(getString(R.string.chart_domain))
            // Observed with the view's lifecycle owner, so updates stop when the view is
            // destroyed; if the live data or this index's entry is absent, nothing is observed.
            WebSocketManager.liveData?.marketDepthByIndex?.get(stockIndex)?.observe(viewLifecycleOwner,
                UpdateObserver(this, 3)
            )
            binding!!.webView.webViewClient = ChartWebViewClient(
                this
            )
            val timeFrameList: List<String> = listOf(*resources.getStringArray(R.array.stock_chart_timeframe))
            // The time frame picker scrolls horizontally, and its clicks go to
            // TimeFrameSelectionHandler.
            binding!!.secondaryRecyclerView.layoutManager = LinearLayoutManager(
                binding!!.secondaryRecyclerView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            val adapter = TimeFrameAdapter(timeFrameList)
            binding!!.secondaryRecyclerView.adapter = adapter
            adapter.onTimeFrameClick = TimeFrameSelectionHandler(this)
        }
    }
}
