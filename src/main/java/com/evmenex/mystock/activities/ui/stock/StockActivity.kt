/*
 * Shows one stock's detail screen, building one of two different layouts depending on the
 * orientation at creation time. In portrait, onCreate inflates the stock layout into the base
 * activity's container and adds a StockTabFragment. It also subscribes the stock through
 * WebSocketManager and observes live data keyed by stockIndex; onResume sends a chart request,
 * while onPause and onDestroy unsubscribe and clear the cached data for that index. In landscape,
 * it shows a full-screen WebView that posts the stock's index, code and name to a chart page.
 * onOrientationChanged, driven by the shared OrientationTracker, switches the requested
 * orientation between landscape and portrait. rotationState and the stock identifiers are saved
 * and restored so the rebuilt activity continues where it left off.
 */
package com.evmenex.mystock.activities.ui.stock

import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ActivityStockBinding
import app.binding.WebViewBinding
import app.observers.ChangeObserver
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import app.observers.UiUpdateObserver
import app.format.IntegerConverter
import app.observer.ObserverDispatcher
import app.portfolio.realized.DispatchingObserver
import app.observers.ScreenUpdateObserver
import app.ui.OrientationTracker
import app.socket.ChartRequests
import app.socket.WebSocketManager
import app.stock.FinishActivityClickListener
import app.stock.LegendAdapter
import app.stock.LegendDialogFunction
import app.stock.StockCodeClickListener
import app.stock.StockTabFragment
import app.stock.StockTradeClickListener
import app.stock.TradeButtonClickListener
import app.stock.UrlLoggingWebViewClient
import app.stock.WatchlistClickListener
import java.net.URLEncoder
import java.util.Locale

class StockActivity : MainActivity(), OrientationTracker.OrientationListener {

    /**
     * 0 means the upright position has been handled and 1 means a sideways rotation has been
     * handled. It is saved as "IS_LAND" and restored in onCreate, so the rebuilt activity does not
     * handle the same rotation again.
     */
    var rotationState = 0
    /**
     * Holds the tabs. Its selectedPage decides whether a sideways rotation switches to landscape,
     * and it is restored through the fragment manager under "STOCK_TAB" rather than recreated.
     */
    var stockTabFragment: StockTabFragment? = null
    var stockCode: String? = null
    /**
     * -1 means no index is known. It is the key into the live-data maps and the cache-clearing
     * calls; in portrait onResume finishes the activity while it is negative, and the landscape
     * chart loads only when it is 0 or more.
     */
    var stockIndex = -1
    var stockName: String? = null
    /**
     * Only one of these two bindings is set per instance: this one in the portrait branch of
     * onCreate, the chart binding below in the other branch.
     */
    lateinit var stockActivityBinding: ActivityStockBinding
    lateinit var fullscreenHorizontalChartBinding: WebViewBinding
    @JvmField var legendAdapter: LegendAdapter? = null
    var legendDialog: AlertDialog? = null

    companion object {
        /**
         * Tab position on which a sideways rotation is allowed to request landscape.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Creates the shared tracker lazily with this activity and a null second argument, then adds
     * this activity as a listener. Both branches of onCreate call it, and onDestroy removes the
     * listener again.
     */
    fun registerListener() {
        if (OrientationTracker.instance == null) {
            OrientationTracker.instance = OrientationTracker(this, null)
        }
        OrientationTracker.instance?.addListener(this)
    }

    /**
     * Any rotation other than 0 or 180 counts as sideways. Example: rotation 90 with rotationState
     * 0 on tab 0 stores ROTATED=true and requests reverse landscape, while 270 requests plain
     * landscape. rotationState becomes 1 even when another tab is shown, so further sideways
     * events are ignored until the device returns upright.
     */
    override fun onOrientationChanged(rotation: Int) {
        when {
            rotation != 0 && rotation != 180 -> {
                if (rotationState == 0) {
                    if (stockTabFragment?.selectedPage == DEFAULT_INDEX) {
                        try {
                            val editor: SharedPreferences.Editor = IntegerConverter.preferences.edit()
                            editor.putBoolean("ROTATED", true)
                            // commit writes synchronously, so the flag is stored before the
                            // orientation request rebuilds the screen; the portrait branch of
                            // onCreate resets it to false.
                            editor.commit()
                            val orientation: Int
                            orientation = if (rotation == 90) {
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            } else {
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            }
                            this.requestedOrientation = orientation
                        } catch (ise: IllegalStateException) {
                            ise.printStackTrace()
                        }
                    }
                    rotationState = 1
                }
            }
            else -> {
                // Returning upright only acts after a sideways rotation was handled: it requests
                // portrait and resets the state to 0.
                if (rotationState > 0) {
                    if (rotation == 0 || rotation == 180) {
                        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    rotationState = 0
                }
            }
        }
    }

    /**
     * Only the exact message "Session Expired" leads to the login screen; the authError flag is
     * not consulted.
     */
    override fun onDialogDismissed(authError: Boolean, msg: String) {
        if (msg == "Session Expired") navigateToLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key is read only if present, so missing keys leave the field defaults (-1 index,
        // null code and name, state 0). These keys mirror the ones written in onSaveInstanceState.
        savedInstanceState?.let {
            if (it.containsKey("IS_LAND")) rotationState = it.getInt("IS_LAND")
            if (it.containsKey("IS_ROTATED")) it.getBoolean("IS_ROTATED", false)
            if (it.containsKey("STK_INDEX")) stockIndex = it.getInt("STK_INDEX")
            if (it.containsKey("STK_CODE")) stockCode = it.getString("STK_CODE")
            if (it.containsKey("STK_NAME")) stockName = it.getString("STK_NAME")
        }
        // The orientation at creation time picks the whole screen: portrait builds the stock
        // detail layout, and anything else builds the chart-only layout.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // API 30 and later show the status bar through the insets controller; older versions
            // clear the deprecated fullscreen flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.show(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            val editor: SharedPreferences.Editor = IntegerConverter.preferences.edit()
            editor.putBoolean("ROTATED", false)
            editor.commit()
            // Bind the stock layout's views by id, failing on the first one that is missing
            val root = layoutInflater.inflate(R.layout.stock_activity, null, false)
            fun <T : View> findRequired(id: Int): T =
                ViewBindings.findChildViewById<T>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            val appbarLayout = findRequired<AppBarLayout>(R.id.appbarLayout)
            val bRateVal = findRequired<TextView>(R.id.b_rate_val)
            val buy = findRequired<LinearLayout>(R.id.buy)
            val buyPrice = findRequired<TextView>(R.id.buy_price)
            val closeVal = findRequired<TextView>(R.id.close_val)
            val collapseLayout = findRequired<CollapsingToolbarLayout>(R.id.collapseLayout)
            val contentFragment = findRequired<FragmentContainerView>(R.id.content_fragment)
            val divider = findRequired<View>(R.id.divider)
            val highVal = findRequired<TextView>(R.id.high_val)
            val indexChange = findRequired<TextView>(R.id.indexchange)
            val indexChangeRate = findRequired<TextView>(R.id.indexchangerate)
            val indexName = findRequired<TextView>(R.id.indexname)
            val indexPrice = findRequired<TextView>(R.id.indexprice)
            val ivTrend = findRequired<ImageView>(R.id.ivTrend)
            val klciTab = findRequired<LinearLayout>(R.id.klci_tab)
            val lowVal = findRequired<TextView>(R.id.low_val)
            // The inflated root itself is cast to RelativeLayout, so a layout whose root is
            // another type fails here with a ClassCastException.
            val mainLayout = root as RelativeLayout
            val openVal = findRequired<TextView>(R.id.open_val)
            val priceChange = findRequired<TextView>(R.id.price_change)
            val priceChangeRate = findRequired<TextView>(R.id.price_change_rate)
            val priceIndicator = findRequired<ImageView>(R.id.price_indicator)
            val rvLegends = findRequired<RecyclerView>(R.id.rvLegends)
            val sell = findRequired<LinearLayout>(R.id.sell)
            val sellPrice = findRequired<TextView>(R.id.sell_price)
            val stockPrice = findRequired<TextView>(R.id.stock_price)
            val stockTabs = findRequired<TabLayout>(R.id.stock_tabs)
            val topInfo = findRequired<LinearLayout>(R.id.top_info)
            val topVal = findRequired<TextView>(R.id.top_val)
            val topView = findRequired<RelativeLayout>(R.id.topView)
            val tradeLayout = findRequired<LinearLayout>(R.id.trade_layout)
            val value = findRequired<TextView>(R.id.value)
            val volume = findRequired<TextView>(R.id.volume)
            // Arguments are positional and many share the type TextView, so swapping two of them
            // still compiles but binds the wrong view. mainLayout is passed both as the root and
            // as a later view argument.
            stockActivityBinding = ActivityStockBinding(
                mainLayout, appbarLayout, bRateVal, buy, buyPrice, closeVal, collapseLayout,
                contentFragment, divider, highVal, indexChange, indexChangeRate, indexName,
                indexPrice, ivTrend, klciTab, lowVal, mainLayout, openVal, priceChange,
                priceChangeRate, priceIndicator, rvLegends, sell, sellPrice, stockPrice,
                stockTabs, topInfo, topVal, topView, tradeLayout, value, volume
            )
            // The layout is added into the base activity's container instead of replacing the
            // content view, so the base toolbar, watchlist button and stock code views stay
            // usable.
            mainBinding().container.addView(stockActivityBinding.root)
            // Intent extras, when present, override values restored from saved state; a missing
            // STOCK_INDEX keeps the restored or default index.
            if (intent.hasExtra("STOCK_NAME")) {
                stockName = intent.getStringExtra("STOCK_NAME")
                mainBinding().stockName.text = stockName
            }
            if (intent.hasExtra("STOCK_CODE")) {
                stockCode = intent.getStringExtra("STOCK_CODE")
                mainBinding().stockCodeText.text = stockCode
            }
            if (intent.hasExtra("STOCK_INDEX")) {
                stockIndex = intent.getIntExtra("STOCK_INDEX", -1)
            }
            // Subscribes only when a code is known; onDestroy removes the subscription with the
            // same code and index.
            stockCode?.let { WebSocketManager.addSubscription(it, stockIndex) }
            mainBinding().progress.visibility = View.GONE
            mainBinding().contentView.visibility = View.VISIBLE
            mainBinding().loading.visibility = View.GONE
            mainBinding().errorView.visibility = View.VISIBLE
            stockActivityBinding.divider.visibility = View.INVISIBLE
            mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
            // The two legend icons handed to LegendAdapter, in display order.
            val iconlist = ArrayList<Int>()
            iconlist.add(R.drawable.i_note)
            iconlist.add(R.drawable.i_bursa)
            // Reuses the fragment the fragment manager restored, so rotation or process recreation
            // does not add a second tab fragment on top of the first.
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("STOCK_TAB")) {
                    stockTabFragment = supportFragmentManager.getFragment(
                        savedInstanceState,
                        "STOCK_TAB"
                    ) as StockTabFragment
                }
            }
            val ft = supportFragmentManager.beginTransaction()
            // A new fragment receives code, name and index as arguments and is added to
            // content_fragment.
            if (stockTabFragment == null) {
                val fragment = StockTabFragment()
                val args = Bundle()
                args.putString("STOCK_CODE", stockCode)
                args.putString("STOCK_NAME", stockName)
                args.putInt("STOCK_INDEX", stockIndex)
                fragment.arguments = args
                stockTabFragment = fragment
                ft.add(R.id.content_fragment, stockTabFragment!!).commit()
            } else {
                ft.show(stockTabFragment!!)
            }
            // Legends scroll horizontally in normal left-to-right order.
            stockActivityBinding.rvLegends.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            legendAdapter = LegendAdapter(iconlist)
            stockActivityBinding.rvLegends.adapter = legendAdapter
            // Each click listener receives the activity, so it can read stockCode, stockIndex and
            // the bindings when clicked.
            mainBinding().toolbarIcon.setOnClickListener(FinishActivityClickListener(this))
            stockActivityBinding.buy.setOnClickListener(TradeButtonClickListener(this))
            stockActivityBinding.sell.setOnClickListener(StockTradeClickListener(this))
            mainBinding().watchlistButton.setOnClickListener(WatchlistClickListener(this))
            mainBinding().stockCodeLink.setOnClickListener(StockCodeClickListener(this))
            // Per-stock streams are looked up by stockIndex. With the safe calls, missing live
            // data or no entry for the index leaves that stream unobserved. Passing this activity
            // as lifecycle owner stops each observer when the activity is destroyed.
            WebSocketManager.liveData?.topIndexLive?.observe(this, DispatchingObserver(this, 1))
            WebSocketManager.liveData?.stockMarketByIndex?.get(stockIndex)
                ?.observe(this, UiUpdateObserver(this, 3))
            WebSocketManager.liveData?.stockGeneralByIndex?.get(stockIndex)
                ?.observe(this, ScreenUpdateObserver(this, 5))
            WebSocketManager.liveData?.stockGeneralExByIndex?.get(stockIndex)
                ?.observe(this, ObserverDispatcher(this, 7))
            WebSocketManager.liveData?.searchResults?.observe(this, ChangeObserver(this, 7))
            // The click handler is set after the adapter is attached; legend clicks before this
            // line do nothing.
            legendAdapter?.onLegendClickListener = LegendDialogFunction(this)
            // The tracker listener is registered only after the views and observers exist.
            registerListener()
        } else {
            // Landscape chart mode hides the status bar; the deprecated flag path covers versions
            // before API 30.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            // The chart layout becomes the whole content view, replacing the base activity layout.
            val chartRoot = layoutInflater.inflate(R.layout.fullscreen_horizontal_chart, null, false)
            val chartWebView = ViewBindings.findChildViewById<WebView>(chartRoot, R.id.wv_fullscreenchart)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + chartRoot.resources.getResourceName(R.id.wv_fullscreenchart)
                )
            fullscreenHorizontalChartBinding = WebViewBinding(chartRoot as RelativeLayout, chartWebView)
            setContentView(fullscreenHorizontalChartBinding.root)
            registerListener()
            // With no valid index, the WebView is configured with nothing and stays blank.
            if (stockIndex >= 0) {
                val url = getString(R.string.trdgview_chart)
                // Locale.US keeps the formatting independent of the device language.
                val tvUrlData = String.format(Locale.US, "%s/HistoryData/", getString(R.string.domain))
                // No caching forces fresh chart data. Pinch zoom stays enabled with the on-screen
                // controls hidden, and the wide viewport, DOM storage and JavaScript let the chart
                // page run.
                fullscreenHorizontalChartBinding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                fullscreenHorizontalChartBinding.webView.settings.setSupportZoom(true)
                fullscreenHorizontalChartBinding.webView.settings.loadWithOverviewMode = true
                fullscreenHorizontalChartBinding.webView.settings.builtInZoomControls = true
                fullscreenHorizontalChartBinding.webView.settings.displayZoomControls = false
                fullscreenHorizontalChartBinding.webView.settings.useWideViewPort = true
                fullscreenHorizontalChartBinding.webView.settings.domStorageEnabled = true
                fullscreenHorizontalChartBinding.webView.settings.javaScriptEnabled = true
                // The name is URL-encoded as UTF-8, while the code and tvUrlData are inserted as
                // they are. Example: the name "A&B" is sent as "A%26B", so it does not split the
                // form body.
                if (null != stockCode && null != stockName) {
                    stockName?.let {
                        val postData = "tvIdx=" + stockIndex.toString() + "&tvCd=" + stockCode +
                                "&tvNm=" + URLEncoder.encode(it, "UTF-8") +
                                "&tvType=S&tvUrlData=" + tvUrlData + "&tvSrc=M&tvDir=H"
                        // postUrl sends the string as a form body; Kotlin's toByteArray encodes it
                        // as UTF-8.
                        fullscreenHorizontalChartBinding.webView.postUrl(url, postData.toByteArray())
                    }
                }
            }
            // The logging client is attached after the post has been issued.
            fullscreenHorizontalChartBinding.webView.setWebViewClient(UrlLoggingWebViewClient())
        }
    }

    /**
     * Cleanup follows the orientation at destroy time. Portrait sends the unsubscribe with 100,
     * the same argument onResume passes to buildRequest, and clears every per-index cache plus
     * account data. Landscape tears down the WebView and only prints any exception.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val socketManager = WebSocketManager
            socketManager.handleMessage(ChartRequests.unsubscribe(100))
            socketManager.clearStockMarketByName(stockCode)
            socketManager.clearStockMarket(stockIndex)
            socketManager.clearStockGeneral(stockIndex)
            socketManager.clearStockGeneralEx(stockIndex)
            socketManager.clearMarketDepth(stockIndex)
            socketManager.clearOddMarketDepth(stockIndex)
            socketManager.clearOddLotInfo(stockIndex)
            socketManager.clearAccountData()
            socketManager.clearWarrant(stockIndex)
            socketManager.clearTradeDetails(stockIndex)
        } else {
            try {
                fullscreenHorizontalChartBinding.webView.clearCache(true)
                fullscreenHorizontalChartBinding.webView.clearHistory()
                fullscreenHorizontalChartBinding.webView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The subscription added in onCreate is removed in both orientations.
        stockCode?.let { WebSocketManager.removeSubscriptions(it, stockIndex) }
        // The tracker is created here if absent just so the listener removal has an instance to
        // call.
        if (OrientationTracker.instance == null) {
            OrientationTracker.instance = OrientationTracker(this, null)
        }
        val ot = OrientationTracker.instance
        ot?.removeListener(this)
    }

    /**
     * Runs the same unsubscribe and clearing as portrait onDestroy, so pausing and then destroying
     * in portrait runs this sequence twice.
     */
    override fun onPause() {
        super.onPause()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val socketManager = WebSocketManager
            socketManager.handleMessage(ChartRequests.unsubscribe(100))
            socketManager.clearStockMarketByName(stockCode)
            socketManager.clearStockMarket(stockIndex)
            socketManager.clearStockGeneral(stockIndex)
            socketManager.clearStockGeneralEx(stockIndex)
            socketManager.clearMarketDepth(stockIndex)
            socketManager.clearOddMarketDepth(stockIndex)
            socketManager.clearOddLotInfo(stockIndex)
            socketManager.clearAccountData()
            socketManager.clearWarrant(stockIndex)
            socketManager.clearTradeDetails(stockIndex)
        }
    }

    /**
     * Re-requests chart data on every portrait resume, matching the unsubscribe in onPause. A
     * negative index closes the screen, and landscape sends no request.
     */
    override fun onResume() {
        super.onResume()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (stockIndex >= 0) {
                val socketManager = WebSocketManager
                socketManager.handleMessage(ChartRequests.buildRequest(stockIndex, 100))
            } else {
                finish()
            }
        }
    }

    /**
     * Writes every key onCreate restores except "IS_ROTATED". The fragment reference is stored
     * through the fragment manager so onCreate can fetch the same instance.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("STK_INDEX", stockIndex)
        outState.putString("STK_CODE", stockCode)
        outState.putString("STK_NAME", stockName)
        outState.putInt("IS_LAND", rotationState)
        stockTabFragment?.let { supportFragmentManager.putFragment(outState, "STOCK_TAB", it) }
        super.onSaveInstanceState(outState)
    }
}
