/*
 * Hosts the user's watchlist groups in a tabbed pager with an index header above it. onCreateView
 * binds each required child view by hand and fails if one is missing. onViewCreated restores saved
 * groups and the selected page, then loads the groups for the logged-in user. If no session token
 * is stored yet, loading is retried every second until one appears. In portrait only, it also
 * attaches the live-data observers and click listeners. onResume and onPause walk the pager's
 * child pages to send chart requests or ask for group updates, and addStocksToGroup and
 * nextGroupId edit the group list in memory.
 */
package com.evmenex.mystock.activities.ui.watchlist

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.core.state.DispatchListener
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup
import com.google.android.material.tabs.TabLayout
import app.binding.FragmentWatchlistBinding
import app.observer.ObserverDispatcher
import mapping.BaseFragment
import app.account.CallbackHandler
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.observers.ChangeObserver
import app.observers.ScreenUpdateObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.socket.ChartRequests
import app.socket.WebSocketManager
import app.format.IntegerConverter
import io.reactivex.rxjava3.schedulers.Schedulers
import app.watchlist.AddFavouriteClickListener
import app.watchlist.PageChangeListener
import app.watchlist.SearchClickListener
import app.watchlist.WatchlistFragment2
import app.watchlist.WatchlistGroupPagerAdapter
import app.watchlist.WatchlistResultCallback

class WatchlistFragment: BaseFragment() {
    @JvmField var binding: FragmentWatchlistBinding? = null
    @JvmField var groups: ArrayList<WatchlistGroup>? = null
    @JvmField var newGroupId: String? = null
    @JvmField var selectedPage: Int = DEFAULT_PAGE
    var dialog: AlertDialog? = null
    /**
     * Bound to the main looper, so delayed reloads run on the UI thread; onDestroyView clears any
     * pending ones.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    @JvmField var pagerAdapter: WatchlistGroupPagerAdapter?=null

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        WatchlistResultCallback(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_watchlist, container, false)
        // The id of the first required view that is missing is reported below
        var id = R.id.addStock
        // The `return root` inside this inline lambda returns from onCreateView itself; only a
        // missing view falls through to the throw below.
        run bind@{
            val addStock = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.content_viewpager
            val contentViewpager = ViewBindings.findChildViewById<ViewPager2>(view, id) ?: return@bind
            id = R.id.header
            val header = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.indexchange
            val indexchange = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.indexchangerate
            val indexchangerate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.indexname
            val indexname = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.indexprice
            val indexprice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.ivAdd
            val ivAdd = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.ivTrend
            val ivTrend = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.tabs_layout
            val tabsLayout = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@bind
            id = R.id.watchlist_tabs
            val watchlistTabs = ViewBindings.findChildViewById<TabLayout>(view, id) ?: return@bind
            // The inflated layout's root must be a RelativeLayout, or this cast throws
            // ClassCastException.
            val root = view as RelativeLayout
            binding = FragmentWatchlistBinding(
                root, addStock, contentViewpager, header, indexchange, indexchangerate,
                indexname, indexprice, ivAdd, ivTrend, tabsLayout, watchlistTabs
            )
            return root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        retryHandler.removeCallbacksAndMessages(null)
        // Dropped here so the fragment does not hold views after they are destroyed; binding is
        // non-null only between onCreateView and this point.
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, it goes back to the first page and reloads
        // groups, but only if a user is logged on.
        if (!hidden) {
            val userId = WebSocketManager.logonData?.userId
            userId?.let {
                selectedPage = DEFAULT_PAGE
                loadGroups(userId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val adapter = pagerAdapter ?: return
        if (adapter.itemCount > 0) {
            for (position in 0 until adapter.itemCount) {
                // Finds each page's fragment by the tag "f" followed by the adapter's item id;
                // pages with no fragment yet are skipped.
                val fragment = childFragmentManager.findFragmentByTag("f" + adapter.getItemId(position))
                if (fragment != null && fragment is WatchlistFragment2) {
                    fragment.requestGroupUpdate()
                }
            }
        }


    }

    override fun onResume() {
        super.onResume()
        val adapter = pagerAdapter ?: return
        if (adapter.itemCount > 0) {
            for (position in 0 until adapter.itemCount) {
                val fragment = childFragmentManager.findFragmentByTag("f" + adapter.getItemId(position))
                if (fragment != null && fragment is WatchlistFragment2) {
                    val watchlistGroup = fragment.watchlistGroup
                    if (watchlistGroup != null) {
                        // The request id is the numeric group id plus 1900: group "3" gives 1903,
                        // and a null id gives 0; a non-numeric id makes parseInt throw.
                        val requestId = watchlistGroup.id?.let {
                            Integer.parseInt(it) + 1900
                        } ?: 0
                        val stocks = watchlistGroup.stocks
                        if (!stocks.isNullOrEmpty()) {
                            if (stocks.contains(",")) {
                                // Each code keeps only the part before its first dot, so
                                // "100.X,200.Y" becomes ["100", "200"].
                                val codes: List<String> = stocks.split(",").map { stockCode ->
                                    stockCode.substringBefore(".")
                                }
                                WebSocketManager.handleMessage(
                                    ChartRequests.buildRequest(requestId, codes)
                                )
                            } else {
                                // A single code with no comma is sent as a one-element list with
                                // the same dot trimming.
                                WebSocketManager.handleMessage(
                                    ChartRequests.buildRequest(
                                        requestId,
                                        arrayListOf(stocks.substringBefore("."))
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onViewCreated.
        outState.putParcelableArrayList("WL_GROUP", groups)
        outState.putString("NEW_GROUP_ID", newGroupId)
        outState.putInt("SELECTED_PAGE", selectedPage)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved values are restored before loadGroups runs, and they override the defaults in the
        // fields.
        savedInstanceState?.let {
            if (it.containsKey("WL_GROUP")) {
                groups = it.getParcelableArrayList("WL_GROUP")
            }
            if (it.containsKey("SELECTED_PAGE")) {
                selectedPage = it.getInt("SELECTED_PAGE")
            }
            if (it.containsKey("NEW_GROUP_ID")) {
                newGroupId = it.getString("NEW_GROUP_ID")
            }
        }

        val userId = WebSocketManager.logonData?.userId
        userId?.let {
            loadGroups(it)
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Safe to dereference because onCreateView either set binding or threw.
            binding!!.viewPager.offscreenPageLimit = 1
            binding!!.viewPager.isUserInputEnabled = false
            // In landscape none of these observers or listeners are attached, so the page stays
            // static and swiping is left enabled.
            WebSocketManager.liveData?.topIndexLive?.observe(viewLifecycleOwner, ScreenUpdateObserver(this, 9))
            WebSocketManager.liveData?.watchlistGroupAction?.observe(viewLifecycleOwner, ObserverDispatcher(this, 11))
            WebSocketManager.liveData?.homeLive?.observe(viewLifecycleOwner, ChangeObserver(this, 8))
            binding!!.viewPager.registerOnPageChangeCallback(PageChangeListener(this))
            binding!!.addGroupButton.setOnClickListener(AddFavouriteClickListener(this))
            binding!!.addStock.setOnClickListener(SearchClickListener(this))
        }
    }

    /**
     * Merges codes into the comma-separated stocks string of every group whose id matches. For
     * example, "A,B" plus ["B","C"] gives "A,B,C", and "A" plus ["A","D"] gives "A,D". Existing
     * entries keep their order, and new codes are added only if not already present. If the
     * group's stocks are null or empty, the incoming list is joined as is, without removing
     * duplicates. A null stocks list leaves the group unchanged.
     */
    fun addStocksToGroup(groupId: String, stocks: List<String>?) {
        groups?.let {
            for (group in it) {
                if (group.id == groupId) {
                    if (!group.stocks.isNullOrEmpty()) {
                        if (group.stocks!!.contains(",")) {
                            val ls = ArrayList(group.stocks!!.split(","))
                            stocks?.let {
                                for (stock in stocks) {
                                    if (!ls.contains(stock)) {
                                        ls.add(stock)
                                    }
                                }
                            }
                            group.stocks = ls.joinToString(",")
                        } else {
                            val ls = ArrayList<String>()
                            ls.add(group.stocks!!)
                            stocks?.let {
                                for (stock in stocks) {
                                    if (!ls.contains(stock)) {
                                        ls.add(stock)
                                    }
                                }
                            }
                            group.stocks = ls.joinToString(",")
                        }
                    } else {
                        stocks?.let {
                            group.stocks = it.joinToString(",")
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one more than the largest numeric id. For ids "1", "4" and "2" it returns "5"; an
     * empty list returns "1". Null ids are skipped, ids at or below zero never raise the maximum,
     * and a non-numeric id throws NumberFormatException.
     */
    fun nextGroupId(data: List<WatchlistGroup>): String {
        var groupId = 0
        for (group in data) {
            group.id?.let {
                val id = Integer.parseInt(it)
                if (id > groupId) {
                    groupId = id
                }
            }
        }
        groupId += 1 // Next group Id
        return groupId.toString()
    }

    fun loadGroups(userId: String) {
        // An empty or missing session token means the user is not ready, so the request is
        // postponed rather than sent.
        val token = IntegerConverter.preferences.getString("session", "")
        if (!token.isNullOrEmpty()) {
            try {
                // requireContext throws if the fragment is detached; the catch below absorbs that,
                // so no request and no retry follow.
                val context = requireContext()
                showLoading()
                val api = ApiFactory.createApi(context)
                val folder = context.getString(R.string.folder)
                // The request is made only when the base class provides a disposables container,
                // which holds the subscription.
                disposables?.let {
                    // subscribeOn runs the network call on the IO scheduler, and observeOn
                    // delivers the result to the handlers on the main thread.
                    val disposable = api.getWatchlistGroups(folder, userId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(RetryWhenFunction(3, 30))
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            DispatchListener(this, 17),
                            CallbackHandler(this, 15)
                        )
                    it.add(disposable)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Removing pending callbacks first keeps at most one delayed reload queued, so
            // repeated calls do not stack up retries.
            retryHandler.removeCallbacksAndMessages(null)
            retryHandler.postDelayed(
                { loadGroups(userId) }, 1000L
            )
        }
    }

    companion object {
        const val DEFAULT_PAGE: Int = 0
    }
}
