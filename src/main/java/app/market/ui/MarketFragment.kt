/*
 * Builds the market screen. onCreateView finds each required child view and bundles them into a
 * ViewPagerBinding. onViewCreated then sets up the chart WebView, the top-list and market pagers
 * with their tabs, the time-frame row and the index list, and attaches click, page-change and
 * WebSocketManager LiveData listeners. A background IndexPollThread is given UxHandler, whose
 * handleMessage runs on the main looper and swaps lists into the index adapter. The selected index
 * code and time frame live on the fragment, survive recreation through the saved-state bundle, and
 * feed plotIndexChart's JavaScript call. onDestroyView clears the ready flags, quits the thread
 * and drops the binding.
 */
package app.market.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.customview.NestedScrollableHost
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj
import com.evmenex.mystock.activities.websocket.message.formatted.DBMktSummaryObj
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.ViewPagerBinding
import app.dispatch2.TabConfigurator
import app.observer.ObserverDispatcher
import app.observers.ScreenUpdateObserver
import app.socket.WebSocketManager
import app.tasks.IndexPollThread
import mapping.BaseFragment
import java.lang.ref.WeakReference

class MarketFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Every use here goes through binding!!,
     * so a callback that runs outside that window throws.
     */
    @JvmField var binding: ViewPagerBinding? = null

    /**
     * Cleared in onDestroyView so a recreated view starts out not ready.
     */
    @JvmField var isIndexListReady: Boolean = false
    /**
     * onResume reloads the chart page only while this is true. It is cleared in onDestroyView.
     */
    @JvmField var isChartReady: Boolean = false

    /**
     * Default "1D". It is saved under "SelectedTimeFrame" and passed as the time-frame argument of
     * the chart script.
     */
    var selectedTimeFrame: String = "1D"
    /**
     * Default 200. IndexSelectListener overwrites it on each index tap, and it is saved under
     * "SelectedIdxCode".
     */
    @JvmField var selectedIndexCode: Int = 200

    /**
     * Both lateinit fields are assigned in onViewCreated, so onDestroyView relies on onViewCreated
     * having run first.
     */
    lateinit var uxHandler: UxHandler
    lateinit var indexListThread: IndexPollThread
    var indexListAdapter: IndexListAdapter? = null

    /**
     * A restored value is replaced with the four market string resources later in the same
     * onViewCreated.
     */
    var marketTitles: List<String>? = null
    @JvmField var marketSummaries: List<DBMktSummaryObj>? = null

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the view itself for the framework to
        // attach.
        val view = inflater.inflate(R.layout.fragment_market, container, false)

        // Fails the same way a generated view binding does when a required child view is absent
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Each lookup searches the whole inflated tree. The first id that is absent aborts view
        // creation through missingView's NullPointerException.
        val header = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.header)
            ?: missingView(R.id.header)
        val indexList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.indexList)
            ?: missingView(R.id.indexList)
        val indicesName = ViewBindings.findChildViewById<TextView>(view, R.id.indices_name)
            ?: missingView(R.id.indices_name)
        val marketName = ViewBindings.findChildViewById<TextView>(view, R.id.market_name)
            ?: missingView(R.id.market_name)
        val marketPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.market_pager)
            ?: missingView(R.id.market_pager)
        val marketTab = ViewBindings.findChildViewById<TabLayout>(view, R.id.market_tab)
            ?: missingView(R.id.market_tab)
        val naviIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.navi_icon)
            ?: missingView(R.id.navi_icon)
        val sideView = ViewBindings.findChildViewById<View>(view, R.id.sideview)
            ?: missingView(R.id.sideview)
        val sideView2 = ViewBindings.findChildViewById<View>(view, R.id.sideview2)
            ?: missingView(R.id.sideview2)
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.textView)
            ?: missingView(R.id.textView)
        val timeFrameList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.timeFrameList)
            ?: missingView(R.id.timeFrameList)
        val topListScrollableHost =
            ViewBindings.findChildViewById<NestedScrollableHost>(view, R.id.toplist_scrollablehost)
                ?: missingView(R.id.toplist_scrollablehost)
        val topListTab = ViewBindings.findChildViewById<TabLayout>(view, R.id.toplist_tab)
            ?: missingView(R.id.toplist_tab)
        val topListViewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.toplist_viewpager)
            ?: missingView(R.id.toplist_viewpager)
        val viewAll = ViewBindings.findChildViewById<TextView>(view, R.id.viewall)
            ?: missingView(R.id.viewall)
        val chartWebView = ViewBindings.findChildViewById<WebView>(view, R.id.wvIdxChart)
            ?: missingView(R.id.wvIdxChart)

        // The layout's root must be a NestedScrollView, or this cast throws ClassCastException.
        val root = view as NestedScrollView
        // Constructor arguments are positional, so their order must match ViewPagerBinding's
        // parameter list exactly.
        binding = ViewPagerBinding(
            root,
            header,
            indexList,
            indicesName,
            marketName,
            marketPager,
            marketTab,
            naviIcon,
            sideView,
            sideView2,
            textView,
            timeFrameList,
            topListScrollableHost,
            topListTab,
            topListViewPager,
            viewAll,
            chartWebView
        )
        return root
    }

    /**
     * The thread is quit before binding is nulled, and the fields are reset here because the
     * fragment instance can outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        isIndexListReady = false
        isChartReady = false

        // A new thread is created and started in every onViewCreated, so the current one is quit
        // on each view teardown.
        indexListThread.quit()

        // Releases all view references once the view hierarchy is gone.
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These keys mirror onSaveInstanceState. Each containsKey check leaves the field default
        // in place when its key is missing.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("MktTitleList")) {
                marketTitles = savedInstanceState.getStringArrayList("MktTitleList")
            }

            if (savedInstanceState.containsKey("SelectedIdxCode")) {
                selectedIndexCode = savedInstanceState.getInt("SelectedIdxCode")
            }

            if (savedInstanceState.containsKey("SelectedTimeFrame")) {
                selectedTimeFrame = savedInstanceState.getString("SelectedTimeFrame", "1D")
            }
        }

        // ============================= Chart View =============================
        binding!!.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Overview mode plus wide viewport makes the page lay out at its own width, zoomed to fit
        // the view.
        binding!!.webView.settings.loadWithOverviewMode = true
        binding!!.webView.settings.useWideViewPort = true
        // Needed because plotIndexChart drives the chart through evaluateJavascript.
        binding!!.webView.settings.javaScriptEnabled = true

        // Loads the chart page; the URL comes from a string resource.
        binding!!.webView.loadUrl(getString(R.string.chart_domain))
        // ============================== Rank View ==============================
        val topListTitles = listOf(
            getString(R.string.top_volume),
            getString(R.string.top_gainers),
            getString(R.string.top_losers)
        )

        val secondPagerAdapter = OverviewPagerAdapter(
            this,
            topListTitles,
            2
        )

        // Keeps one page on each side of the current top-list page alive.
        binding!!.secondViewPager.offscreenPageLimit = 1
        binding!!.secondViewPager.adapter = secondPagerAdapter
        // The pager's adapter must already be set, because TabLayoutMediator.attach throws
        // IllegalStateException when it is null.
        TabLayoutMediator(
            binding!!.secondTabLayout,
            binding!!.secondViewPager,
            TabConfigurator(topListTitles, 1)
        ).attach()
        // ============================= Time View ===============================
        val timeTitles = resources.getStringArray(R.array.index_chart_timeframe).toList()
        // The labels come from a string array. The adapter highlights position 0 when it is
        // constructed.
        val timeFrameAdapter = TimeFrameAdapter(timeTitles)
        binding!!.listView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = timeFrameAdapter
        }

        // Receives the clicked label string before the adapter moves its highlight.
        timeFrameAdapter.onTimeFrameClick = TimeFrameSelectedHandler(this)
        // ============================= Index List ==============================
        uxHandler = UxHandler()
        // The handler is created first because the thread is constructed with it.
        indexListThread = IndexPollThread(uxHandler)
        indexListThread.start()

        // Starts empty; rows arrive only through UxHandler.handleMessage.
        indexListAdapter = IndexListAdapter(mutableListOf())
        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = indexListAdapter
        }
        indexListAdapter?.onItemClick = IndexSelectListener(this)
        // This is assigned after the thread starts, but UxHandler handles messages on the main
        // looper. Any message already posted waits until onViewCreated returns, and by then
        // adapterRef is set.
        uxHandler.adapterRef = WeakReference(indexListAdapter!!)
        // ============================= Market View =============================
        binding!!.subtitleText.text = getString(R.string.whole_market)

        val mktTitleArray = arrayOf(
            getString(R.string.whole_market),
            getString(R.string.main_market),
            getString(R.string.ace_market),
            getString(R.string.leap_market)
        )
        // The same list feeds the market pager adapter and onSaveInstanceState.
        marketTitles = mktTitleArray.toList()

        binding!!.viewPager.adapter = OverviewPagerAdapter(
            this,
            marketTitles!!,
            0
        )
        // The market's name shows in subtitleText, so these tabs carry no text of their own.
        TabLayoutMediator(
            binding!!.tabLayout,
            binding!!.viewPager
        ) { _, _ -> }.attach()

        // ================================= Event Listener =============================
        binding!!.webView.webViewClient = ChartPageClient(this)
        // Each listener keeps a reference to this fragment.
        binding!!.captionText.setOnClickListener(TopListOpenListener(this))
        binding!!.imageView.setOnClickListener(MarketSummaryOpenListener(this))
        // The callback is registered on the market pager, not the top-list pager.
        binding!!.viewPager.registerOnPageChangeCallback(SectorPageChangeCallback(this))

        // ============================ WebSocket Listener ===========================
        WebSocketManager.liveData?.indexesLive?.observe(
            viewLifecycleOwner,
            ScreenUpdateObserver(this, 2)
        )
        // ============================ WebSocket Listener ===========================
        WebSocketManager.liveData?.marketSummary?.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this, 2)
        )

    }

    /**
     * A nested, non-inner class, so it holds no fragment reference. The adapter is reached only
     * through a WeakReference, and handleMessage runs on the UI thread because of the main looper.
     */
    class UxHandler : Handler(Looper.getMainLooper()) {

        /**
         * Must be assigned before the first message is handled; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var adapterRef: WeakReference<IndexListAdapter>

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // msg.obj is taken to be a List<DBIndexObj> carrying the complete list.
            val indexList = msg.obj as List<DBIndexObj>
            // If the adapter has been garbage-collected, the message is dropped.
            adapterRef.get()?.apply {
                // Replaces the whole list, so notifyDataSetChanged rebinds every row.
                items = indexList
                notifyDataSetChanged()
            }
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun jsEscape(value: Any?): String =
        value.toString().replace("\\", "\\\\").replace("'", "\\'")

    /**
     * Returns without doing anything if userId, ssid or wsDomain is null. Otherwise it builds a
     * plotChart_Indices call that passes indexCode twice and fixed literals, with string values
     * run through jsEscape. A name such as O'Neil becomes O\'Neil inside the quotes.
     */
    fun plotIndexChart(obj: DBIndexObj) {
        try {
            // Each elvis return exits before the script is built, so a partial logon yields no
            // chart call.
            val userId = WebSocketManager.logonData?.userId ?: return
            val uuid = WebSocketManager.logonData?.ssid ?: return
            val wsUrl = WebSocketManager.logonData?.wsDomain ?: return

            val script =
                "plotChart_Indices('${obj.indexCode}', '${obj.indexCode}', '${jsEscape(obj.name)}', 'bimb', '${jsEscape(userId)}', '${jsEscape(uuid)}', false, '${jsEscape(selectedTimeFrame)}' , '${jsEscape(wsUrl)}', 'Line', '${jsEscape(obj.close)}')"

            // WebView calls must be made on the main thread; the script's result is not used.
            binding!!.webView.evaluateJavascript(
                script, null
            )
        } catch (ex: Exception) {
            // Any exception, including a null binding, is printed and swallowed, so callers never
            // see a failure.
            ex.printStackTrace()
        }
    }

    /**
     * The page is loaded again only after it has reported ready, and that flag is cleared on view
     * teardown.
     */
    override fun onResume() {
        super.onResume()

        if (isChartReady) {
            binding!!.webView.loadUrl(getString(R.string.chart_domain))
        }
    }

    /**
     * putStringArrayList needs an ArrayList, so the list is copied into one. Fields are written
     * before super saves the rest.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        marketTitles?.let {
            outState.putStringArrayList("MktTitleList", ArrayList(it))
        }
        outState.putInt("SelectedIdxCode", selectedIndexCode)
        outState.putString("SelectedTimeFrame", selectedTimeFrame)
        super.onSaveInstanceState(outState)
    }
}
