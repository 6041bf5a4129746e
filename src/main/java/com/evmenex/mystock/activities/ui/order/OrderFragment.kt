/*
 * Shows order status for one selected client account as tabs over a ViewPager2 and keeps it fresh
 * while the fragment is visible. onCreateView builds the binding by hand. onViewCreated restores
 * the selected client, then, in portrait only, wires the pager, tabs and observers and starts a
 * 5-second timer. Each timer tick posts loadOrderStatus to the UI thread. That request needs a
 * stored session and the clientCode and branchCode chosen earlier, and without a session it
 * retries every second on retryHandler. The pause, hide and destroy callbacks cancel the timer,
 * and onDestroyView also drops pending retries and the binding.
 */
package com.evmenex.mystock.activities.ui.order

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
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.OrderStatusBinding
import app.dispatch2.FunctionMapper
import app.format.IntegerConverter
import app.calculator.CallbackHandler
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.observer.AccountSelectClickListener
import app.observer.ObserverDispatcher
import app.observer.OrderPagerAdapter
import app.observer.OrderResultCallback
import app.observers.LiveDataMapSetup
import app.observers.ScreenUpdateObserver
import app.observers.TabTitleConfigurator
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import mapping.BaseFragment
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OrderFragment : BaseFragment() {
    /**
     * clientCode and branchCode are force-unwrapped in loadOrderStatus, so a request made before a
     * client is selected throws inside its try block and only hides the loading state.
     */
    @JvmField var clientCode: String? = null
    @JvmField var clientName: String? = null
    @JvmField var branchCode: String? = null
    /**
     * Set only in onCreateView and cleared in onDestroyView; every use goes through !!, so it is
     * valid only while the view exists.
     */
    @JvmField var binding: OrderStatusBinding? = null
    /**
     * A cancelled java.util.Timer cannot be scheduled again, which is why startAutoRefresh always
     * creates a new one after cancelling the old.
     */
    private var refreshTimer: Timer? = null
    /**
     * Runs on the main looper, so delayed retries of loadOrderStatus execute on the UI thread like
     * the timer-driven calls.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    @JvmField var autoRefreshEnabled = true
    /**
     * Registered in the field initializer because registerForActivityResult must be called before
     * the fragment reaches the CREATED state.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), OrderResultCallback(this)
    )

    /**
     * Fills the selection in this order: saved bundle keys first, then, only when both code and
     * name are still empty, the client stored in preferences for the saved user, looked up in the
     * logon client list.
     */
    fun restoreSelection(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("SEL_CLIENT_CODE")) {
                clientCode = savedInstanceState.getString("SEL_CLIENT_CODE")
            }
            if (savedInstanceState.containsKey("SEL_CLIENT_NAME")) {
                clientName = savedInstanceState.getString("SEL_CLIENT_NAME")
            }
            if (savedInstanceState.containsKey("SEL_BRANCH_CODE")) {
                branchCode = savedInstanceState.getString("SEL_BRANCH_CODE")
            }
        }

        // If either code or name is present, no lookup happens and the label is formatted from the
        // fields as they stand.
        if ((clientCode.isNullOrEmpty()) && (clientName.isNullOrEmpty())) {
            var savedUser = IntegerConverter.preferences.getString("enc_user", "");
            if (!savedUser.isNullOrEmpty()) {
                var savedClient =
                    IntegerConverter.preferences.getString("%s_client".format(Locale.US, savedUser), "")
                savedClient?.let{

                    // With no logon data, no client list or no matching code, the fields stay
                    // empty and the label is left unchanged.
                    var logondata = WebSocketManager.logonData
                    logondata?.clientList?.let {  cllist->
                        for (client in cllist) {
                            if (client.clientCode == savedClient) {
                                clientCode = client.clientCode
                                clientName = client.clientName
                                branchCode = client.companyCode
                                // Safe to unwrap only because restoreSelection is called from
                                // onViewCreated, after onCreateView has set the binding.
                                binding!!.accountname.text = String.format(
                                    Locale.US,
                                    "%s - %s",
                                    client.clientCode,
                                    client.clientName
                                )
                                // Stops at the first client whose code matches, so a duplicated
                                // code resolves to its first entry.
                                break
                            }
                        }
                    }
                }
            }
        } else{
            binding!!.accountname.text = String.format(
                Locale.US,
                "%s - %s",
                clientCode,
                clientName
            )
        }

    }

    /**
     * Only sends the request when a non-empty "session" preference exists. Otherwise it reposts
     * itself after one second, clearing any earlier pending retry first, so repeated calls leave a
     * single retry loop until a session appears or the view is destroyed.
     */
    fun loadOrderStatus(uid: String) {
        var session = IntegerConverter.preferences.getString("session", "");
        if (!session.isNullOrEmpty()) {
            // On this path, hideLoading is called here only on a thrown exception; the result and
            // error handlers passed to subscribe receive this fragment.
            showLoading()
            try {
                val payload: MutableMap<String, String> = mutableMapOf()
                payload.put("", "orderstatussummary")
                payload.put("msg", "8")
                payload.put("uid", uid)
                payload.put("bid", branchCode!!)
                payload.put("clnt", clientCode!!)
                payload.put("extrainfo", "1")
                payload.put("ordIndex", (0).toString())
                payload.put("NOrder", (100).toString())

                // requireContext throws IllegalStateException when the fragment is not attached;
                // the catch below then hides the loading state.
                val context = requireContext()

                val api = ApiFactory.createApi(context)
                val folder = context.getString(R.string.folder)

                // Without disposables the request is not built or subscribed.
                if (disposables != null) {
                    // subscribeOn puts the subscription and network call on the io scheduler, and
                    // observeOn delivers results on the main thread.
                    disposables!!.add(
                        api.getOrderStatus(folder, payload)
                            .observeOn(AndroidSchedulers.mainThread())
                            .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 2))
                            .subscribeOn(Schedulers.io())
                            .subscribe(androidx.constraintlayout.core.state.DispatchListener(this, 6), CallbackHandler(this, 5))
                    )
                }
            } catch (e: Exception) {
                hideLoading()
                e.printStackTrace()
            }
        } else {
            // Clears any earlier retry so only one delayed call is queued at a time.
            retryHandler.removeCallbacksAndMessages(null)
            retryHandler.postDelayed({
                loadOrderStatus(uid)
            }, 1000) // Delay for 1 second
        }
    }

    /**
     * Each tick reads the current logon user id on the timer thread and skips the tick when none
     * exists. The call itself is hopped to the UI thread, because loadOrderStatus touches views
     * and the main-looper handler.
     */
    fun startAutoRefresh() {
        // Cancel any existing timer
        refreshTimer?.cancel()

        // Create a timer
        refreshTimer = Timer("timer")
        // The first run is immediate; with fixed-rate scheduling, ticks delayed by a busy thread
        // are run in quick succession to keep the 5-second average.
        refreshTimer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                val logondata = WebSocketManager.logonData
                (logondata?.userId?.let {
                    if (!isDetached) {
                        activity?.runOnUiThread {
                            if (!isHidden) {
                                loadOrderStatus(it)
                            }
                        }
                    }
                })
            }
        }, 0, 5000) // First call after 0ms, then every 5000ms (5 seconds)
    }

    /**
     * Looks up each required child in turn. missingId always holds the id currently being looked
     * up, so the first null stops the chain and is reported by resource name.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_orderstatus, container, false)
        // Bind every required child view; the first one that is missing is reported by its id
        var missingId = R.id.accountLayout
        val accountLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.accountLayout)
        if (accountLayout != null) {
            missingId = R.id.accountname
            val accountname = ViewBindings.findChildViewById<TextView>(view, R.id.accountname)
            if (accountname != null) {
                missingId = R.id.content_viewpager
                val contentViewpager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.content_viewpager)
                if (contentViewpager != null) {
                    missingId = R.id.drop_ic
                    val dropIc = ViewBindings.findChildViewById<ImageView>(view, R.id.drop_ic)
                    if (dropIc != null) {
                        missingId = R.id.indexchange
                        val indexchange = ViewBindings.findChildViewById<TextView>(view, R.id.indexchange)
                        if (indexchange != null) {
                            missingId = R.id.indexchangerate
                            val indexchangerate = ViewBindings.findChildViewById<TextView>(view, R.id.indexchangerate)
                            if (indexchangerate != null) {
                                missingId = R.id.indexname
                                val indexname = ViewBindings.findChildViewById<TextView>(view, R.id.indexname)
                                if (indexname != null) {
                                    missingId = R.id.indexprice
                                    val indexprice = ViewBindings.findChildViewById<TextView>(view, R.id.indexprice)
                                    if (indexprice != null) {
                                        missingId = R.id.ivTrend
                                        val ivTrend = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTrend)
                                        if (ivTrend != null) {
                                            missingId = R.id.klci_tab
                                            val klciTab = ViewBindings.findChildViewById<LinearLayout>(view, R.id.klci_tab)
                                            if (klciTab != null) {
                                                missingId = R.id.order_tabs
                                                val orderTabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.order_tabs)
                                                if (orderTabs != null) {
                                                    // The inflated root is cast to RelativeLayout, so a
                                                    // layout with a different root type throws
                                                    // ClassCastException here.
                                                    binding = OrderStatusBinding(
                                                        view as RelativeLayout, accountLayout, accountname,
                                                        contentViewpager, dropIc, indexchange, indexchangerate,
                                                        indexname, indexprice, ivTrend, klciTab, orderTabs
                                                    )
                                                    return binding!!.root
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** Stops the refresh loop that startAutoRefresh runs. */
    fun stopRefresh() {
        // Only cancels; startAutoRefresh must be called again to resume polling.
        refreshTimer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        refreshTimer?.cancel()
        // Removing the handler's callbacks stops the one-second session retry loop from outliving
        // the view.
        retryHandler.removeCallbacksAndMessages(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing restarts the timer without the orientation check used in onResume and
        // onViewCreated.
        if (!hidden) {
            startAutoRefresh()
        } else {
            refreshTimer?.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        refreshTimer?.cancel()
    }

    /**
     * Loads once when there is a user id. This method restarts the timer that onPause cancelled
     * when the fragment is shown in portrait.
     */
    override fun onResume() {
        super.onResume();
        // The timer's first tick runs at once, so in portrait this issues a request besides the
        // direct one below.
        if (!isHidden && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            startAutoRefresh()
        }
        val ld = WebSocketManager.logonData
        if (ld != null) {
            // In landscape this single load is the only request made on resume.
            ld.userId?.let { loadOrderStatus(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null values are stored too; restoreSelection sees the key present and reads the null
        // back.
        outState.putString("SEL_CLIENT_CODE", clientCode)
        outState.putString("SEL_CLIENT_NAME", clientName)
        outState.putString("SEL_BRANCH_CODE", branchCode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so the account label and the adapter below receive the restored client codes.
        restoreSelection(savedInstanceState)
        // In landscape none of the pager, tab, observer or timer setup runs.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val orders = resources.getStringArray(R.array.orders).toList()

            val list = orders
            // Calls putLiveData once per tab index, so three order titles give indices 0, 1 and 2.
            for (i in list.indices) {
                val ld = WebSocketManager.liveData
                if (ld != null) {
                    LiveDataMapSetup.putLiveData(ld.orderStatusByIndex, i);
                }
            }

            // The adapter receives the client and branch values held at this moment.
            val adapter = OrderPagerAdapter(list, this, clientCode, branchCode)
            binding!!.contentViewpager.offscreenPageLimit = 1
            binding!!.contentViewpager.isSaveFromParentEnabled = false
            binding!!.contentViewpager.isSaveEnabled = false
            binding!!.contentViewpager.adapter = adapter
            // The adapter must be set before attach, which throws when the pager has no adapter.
            TabLayoutMediator(
                binding!!.orderTabs,
                binding!!.contentViewpager,
                TabTitleConfigurator(list, 1)
            ).attach()
            binding!!.accountLayout.setOnClickListener(AccountSelectClickListener(this))
            // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
            // re-added on the next onViewCreated.
            WebSocketManager.liveData
                    ?.orderStatus
                    ?.observe(viewLifecycleOwner, ScreenUpdateObserver(this, 1))
            WebSocketManager.liveData?.topIndexLive?.observe(
                viewLifecycleOwner, ObserverDispatcher(this, 1)
            )
            startAutoRefresh()
        }

    }

    companion object {
        const val DEFAULT_TAB_INDEX: Int = 0;
    }
}
