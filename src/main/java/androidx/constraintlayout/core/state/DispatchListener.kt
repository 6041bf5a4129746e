/*
 * Adapts one object to several callback interfaces: RxJava Consumer and Action,
 * SwipeRefreshLayout's refresh listener, an Interpolator, a Crashlytics BreadcrumbSource and a
 * Play services task listener. Each callback casts the untyped target to the one type that
 * callback expects and acts on it. In accept, kind picks both the target type and the value type,
 * then runs that screen's response or error handling. The caller must pair kind, target and value
 * correctly, because a mismatch fails at the cast with ClassCastException. All state is read from
 * and written to the target, so the listener itself holds nothing but target and kind.
 */
package androidx.constraintlayout.core.state

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio
import com.evmenex.mystock.activities.pojo.response.RespFinancial
import com.evmenex.mystock.activities.pojo.response.RespLogon
import com.evmenex.mystock.activities.pojo.response.RespOrderCancellation
import com.evmenex.mystock.activities.pojo.response.RespOrderStatus
import com.evmenex.mystock.activities.pojo.response.RespRealizedPortfolio
import com.evmenex.mystock.activities.pojo.response.RespResetPwd
import com.evmenex.mystock.activities.pojo.response.RespUpdWatchlistGroup
import com.evmenex.mystock.activities.pojo.response.RespUpdWatchlistStock
import com.evmenex.mystock.activities.pojo.response.RespUpdatePriceAlert
import com.evmenex.mystock.activities.pojo.response.RespWatchlistGroup
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistStkAction
import com.evmenex.mystock.activities.ui.login.LoginActivity
import com.evmenex.mystock.activities.ui.order.OrderDetailsActivity
import com.evmenex.mystock.activities.ui.order.OrderFragment
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity
import com.evmenex.mystock.activities.ui.search.SearchActivity
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource
import com.google.firebase.messaging.WithinAppServiceConnection
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import app.jallatix.ContractNoteListFragment
import app.format.PriceFormatter
import kotlinx.coroutines.launch
import app.observer.OrderStatusFragment
import app.observer.OrderStatusLoader
import app.observer.OrderCancellationNotifier
import app.dispatch2.ResetPasswordFragment
import app.portfolio.realized.PortfolioGroupFragment
import app.portfolio.realized.RealizedPortfolioFragment
import app.portfolio.realized.handlePortfolioResponse
import app.market.ui.ResearchFragment
import app.settings.handlers.ChangePasswordFragment
import app.socket.ChartRequests
import app.socket.SocketRequest
import app.socket.SocketState
import app.socket.WebSocketManager
import app.stock.FinancialFragment
import app.stock.FinancialSummaryLoader
import evvedex.EvveDexFragment
import app.dispatch2.TabConfigurator
import app.watchlist.WatchlistGroupPagerAdapter
import java.util.Locale

/**
 * Only accept reads kind; the other callbacks ignore it and cast target straight to their own
 * type, so one instance is only useful for the callback its target fits.
 */
class DispatchListener(
    val target: Any,
    val kind: Int
) :
    Interpolator,
    Consumer<Any>,
    SwipeRefreshLayout.OnRefreshListener,
    Action,
    BreadcrumbSource,
    OnCompleteListener<Any?> {

    /**
     * Dispatches on kind. Kinds 1 to 7 and 9 to 17 each have a branch. Kind 8 and any other number
     * fall to the else branch, which expects a StringPredicate target and a String value. Error
     * branches take a Throwable, and response branches take a response object whose flag "1" marks
     * success.
     */
    override fun accept(value: Any) {
        // Covers the generic casts below, such as the watchlist group list cast to ArrayList in
        // kind 17.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Handles a failed request on MainActivity: the stack trace is printed first, and then
            // the activity is told about the connection error.
            1 -> {
                val t = target as MainActivity
                val throwable = value as Throwable
                throwable.printStackTrace()
                // An activity that is finishing gets no UI call, so an error that arrives during
                // teardown is only logged.
                if (!t.isFinishing) {
                    t.onConnectionError()
                }
            }
            // Same error pattern for a fragment. The detach check guards both hiding the loader
            // and showing the fixed message.
            2 -> {
                val t = target as ContractNoteListFragment
                val throwable = value as Throwable
                throwable.printStackTrace()
                if (!t.isDetached) {
                    t.hideLoading()
                    t.showMessage(false, "Failed to connect to server, please try again later.")
                }
            }
            // The response is handed to a static handler on the fragment class, which receives the
            // fragment explicitly.
            3 -> {
                val t = target as ResetPasswordFragment
                val respResetPwd = value as RespResetPwd
                ResetPasswordFragment.handleResponse(t, respResetPwd)
            }
            // Logon results go to LoginActivity's static handler together with the activity
            // instance.
            4 -> {
                val t = target as LoginActivity
                val respLogon = value as RespLogon
                LoginActivity.handleLogonResponse(t, respLogon)
            }
            // Error handling is delegated as is. Nothing is printed here, unlike kinds 1, 2, 10
            // and 15.
            5 -> {
                val t = target as OrderDetailsActivity
                val throwable = value as Throwable
                OrderDetailsActivity.handleRequestError(t, throwable)
            }
            // Handles an order status response. autoRefreshEnabled works as a first-response
            // latch: while it is false, the response only sets it to true and leaves the loader as
            // is. Every later response hides the loader.
            6 -> {
                val t = target as OrderFragment
                val respOrderStatus = value as RespOrderStatus

                if (t.autoRefreshEnabled) {
                    t.hideLoading()
                } else {
                    t.autoRefreshEnabled = true
                }

                // A null flag ends handling with no message. A flag of "1" with a null orderStatus
                // or status also does nothing.
                val flag = respOrderStatus.flag
                flag?.let {
                    if (it == "1") {
                        // Loading runs as a coroutine in the fragment's own scope, so this
                        // callback returns before the status list is built.
                        respOrderStatus.orderStatus?.status?.let { status ->
                            t.scope.launch { OrderStatusLoader(t, status).load() }
                        }
                    } else {
                        // A failure with a null or empty msg shows nothing.
                        respOrderStatus.msg?.let { msg ->
                            if (msg.isNotEmpty()) {
                                t.showMessage(false, msg)
                            }
                        }
                    }
                }
            }
            // Handles an order cancellation reply. The loader is hidden before the detach check,
            // so it is hidden even for a detached fragment.
            7 -> {
                val t = target as OrderStatusFragment
                val respOrderCancellation = value as RespOrderCancellation
                t.hideLoading()
                if (!t.isDetached) {
                    val flag = respOrderCancellation.flag
                    flag?.let {
                        if (it == "1") {
                            val content = respOrderCancellation.cancelOrder?.content
                            content?.let { data ->
                                System.out.println("resp " + data)
                                // Commas are removed and the rest is split on "*". For example,
                                // "A*2*Queued" becomes ["A", "2", "Queued"]. Content needs at
                                // least one "*", because split[1] is read without a size check.
                                val split = data.replace(",", "").split("*")
                                // A second field of "1" or "2" counts as success. Any other value
                                // takes the failure branch.
                                if (split[1] == "1" || split[1] == "2") {
                                    if (split[1] == "1") {
                                        t.showSuccessMessage("Cancel instruction is sent.")
                                    } else {
                                        // The optional third field is appended to the message.
                                        // When it is empty or missing, the text ends in "sent. "
                                        // with a trailing space.
                                        if (split.size > 2) {
                                            if (split[2].isNotEmpty()) {
                                                t.showSuccessMessage(
                                                    "Cancel instruction is sent. %s".format(
                                                        Locale.US, split[2]
                                                    )
                                                )
                                            } else {
                                                t.showSuccessMessage(
                                                    "Cancel instruction is sent. %s".format(
                                                        Locale.US, ""
                                                    )
                                                )
                                            }
                                        } else {
                                            t.showSuccessMessage(
                                                String.format(
                                                    Locale.US,
                                                    "Cancel instruction is sent. %s",
                                                    ""
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    // Failure text follows the same rule. "A*0*Rejected" gives
                                    // "Cancel failed. Rejected", and "A*0" gives "Cancel failed.
                                    // ".
                                    if (split.size > 2) {
                                        if (split[2].isNotEmpty()) {
                                            t.showErrorMessage("Cancel failed. %s".format(Locale.US, split[2]))
                                        } else {
                                            t.showErrorMessage("Cancel failed. %s".format(Locale.US, ""))
                                        }
                                    } else {
                                        t.showErrorMessage(String.format(Locale.US, "Cancel failed. %s", ""))
                                    }
                                }
                                // The notifier is launched after every parsed reply, on both
                                // success and failure. It does not run when the flag is not "1" or
                                // the content is null.
                                t.scope.launch { OrderCancellationNotifier().notifyCancellation() }
                            }
                        } else {
                            respOrderCancellation.msg?.let { msg ->
                                if (msg.isNotEmpty()) {
                                    t.showMessage(false, msg)
                                }
                            }
                        }
                    }
                }
            }
            // Handles a realized portfolio response. fetchStarted is cleared before the detach
            // check, so a new fetch can start even if this reply is dropped.
            9 -> {
                val t = target as RealizedPortfolioFragment
                val respRealizedPortfolio = value as RespRealizedPortfolio
                t.fetchStarted = false
                t.hideLoading()
                if (!t.isDetached) {
                    val flag = respRealizedPortfolio.flag
                    flag?.let { f ->
                        if (f == "1") {
                            respRealizedPortfolio.portfolioModel?.let { portfolioModel ->
                                val list = portfolioModel.realizedPortfolioList
                                // A null list and an empty list both clear the adapter and show
                                // the empty view. Only a non-null list reaches the live-price
                                // subscription below.
                                if (list != null) {
                                    if (list.isNotEmpty()) {
                                        // The empty view is hidden before the list is handed off,
                                        // because the list is processed asynchronously in the
                                        // fragment's scope.
                                        t.fragmentBinding!!.emptyView.visibility = View.GONE
                                        t.scope.launch { t.handlePortfolioResponse(list) }
                                    } else {
                                        t.adapter?.setPortfolioList(ArrayList<RealizedPortfolio>())
                                        t.fragmentBinding!!.emptyView.visibility = View.VISIBLE
                                    }

                                    // Subscribe to live prices for the listed stocks
                                    val stocks = list.mapNotNull { it.stockCode }
                                    // Sends a chart request built with code 2001 from the stock
                                    // codes, with null codes skipped. An empty list still sends a
                                    // request, with no stocks.
                                    WebSocketManager.handleMessage(
                                        ChartRequests.buildRequest(2001, stocks)
                                    )
                                } else {
                                    t.adapter?.setPortfolioList(ArrayList<RealizedPortfolio>())
                                    t.fragmentBinding!!.emptyView.visibility = View.VISIBLE
                                }

                                // The summary is pushed to the parent fragment. A parent of
                                // another type throws at the cast, and that exception is printed
                                // and swallowed, so the list update above still stands.
                                try {
                                    val parentFragment = t.parentFragment
                                    parentFragment?.let { parent ->
                                        (parent as PortfolioGroupFragment).updateRealizedSummary(
                                            PriceFormatter.formatCompactValue(portfolioModel.totalPortfolioValue),
                                            PriceFormatter.formatCompactValue(portfolioModel.totalInvestmentValue),
                                            PriceFormatter.formatCompactValue(portfolioModel.totalrealizedPL)
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // On failure, a non-empty msg is shown as an error, while an empty msg
                            // shows the empty view instead. A null msg changes nothing.
                            respRealizedPortfolio.msg?.let { msg ->
                                if (msg.isNotEmpty()) {
                                    t.showMessage(false, msg)
                                } else {
                                    t.fragmentBinding!!.emptyView.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
            // Price alert load error: the trace is printed, and the loader and fixed message are
            // applied only while the activity is still running.
            10 -> {
                val t = target as PriceAlertActivity
                val throwable = value as Throwable
                throwable.printStackTrace()
                if (!t.isFinishing) {
                    t.hideLoading()
                    t.showMessage(false, "Failed to connect to server, please try again later.")
                }
            }
            // Handles a saved price alert. Success returns RESULT_OK to the caller and closes the
            // screen. There is no isFinishing check here, unlike kinds 12 and 16.
            11 -> {
                val t = target as PriceAlertCreateActivity
                val respUpdatePriceAlert = value as RespUpdatePriceAlert
                t.hideLoading()
                val flag = respUpdatePriceAlert.flag
                flag?.let {
                    if (it == "1") {
                        t.setResult(Activity.RESULT_OK)
                        t.finish()
                    } else {
                        // A failure with a null msg leaves the screen open with no feedback, while
                        // an empty msg is still passed to showMessage.
                        respUpdatePriceAlert.msg?.let { msg -> t.showMessage(false, msg) }
                    }
                }
            }
            // Handles adding a stock to a watchlist. Nothing runs, including hiding the loader,
            // once the activity is finishing.
            12 -> {
                val t = target as SearchActivity
                val base = value as RespUpdWatchlistStock
                if (!t.isFinishing) {
                    t.hideLoading()
                    val flag = base.flag
                    flag?.let {
                        if (it == "1") {
                            // Success publishes an "A" action, built from the activity's selected
                            // group and stock, to WebSocketManager before the confirmation is
                            // shown.
                            val action = WatchlistStkAction()
                            action.groupId = t.watchlistGroup
                            action.selectedStock = t.selectedStock
                            action.action = "A"
                            WebSocketManager.updateWatchlistAction(action)
                            t.showMessage(true, "Add stock was successful.")
                        } else {
                            base.msg?.let { msg -> t.showMessage(false, msg) }
                        }
                    }
                }
            }
            // Password change errors are passed to the fragment with the Throwable unchanged.
            13 -> {
                val t = target as ChangePasswordFragment
                val throwable = value as Throwable
                t.showConnectionError(throwable)
            }
            // Handles financial data. The loader is hidden before the detach check.
            14 -> {
                val t = target as FinancialFragment
                val respFinancial = value as RespFinancial
                t.hideLoading()
                if (!t.isDetached) {
                    val flag = respFinancial.flag
                    flag?.let {
                        if (it == "1") {
                            val summaryList = respFinancial.financialSummaryList
                            // Only a success with a non-empty summary list launches the loader. A
                            // null or empty list swaps the scroll view for the image view.
                            if (
                                summaryList != null &&
                                summaryList.isNotEmpty()
                            ) {
                                val financialSummaryList = respFinancial.financialSummaryList
                                if (financialSummaryList != null) {
                                    if (financialSummaryList.isEmpty()) {
                                        t.binding!!.scrollView.visibility = View.GONE
                                        t.binding!!.imageView.visibility = View.VISIBLE
                                    } else {
                                        // The summary list is loaded in the fragment's scope after
                                        // this callback returns.
                                        t.scope.launch { FinancialSummaryLoader(financialSummaryList, t).load() }
                                    }
                                }
                            } else {
                                t.binding!!.scrollView.visibility = View.GONE
                                t.binding!!.imageView.visibility = View.VISIBLE
                            }
                        } else {
                            // A msg of exactly "No Data Available" is treated as an empty result
                            // rather than an error. Any other msg is shown as an error.
                            respFinancial.msg?.let { msg ->
                                if (msg == "No Data Available") {
                                    t.binding!!.scrollView.visibility = View.GONE
                                    t.binding!!.imageView.visibility = View.VISIBLE
                                } else {
                                    t.showMessage(false, msg)
                                }
                            }
                        }
                    }
                }
            }
            // Error handling is the same as kinds 2 and 10, applied to this fragment.
            15 -> {
                val t = target as EvveDexFragment
                val throwable = value as Throwable
                throwable.printStackTrace()
                if (!t.isDetached) {
                    t.hideLoading()
                    t.showMessage(false, "Failed to connect to server, please try again later.")
                }
            }
            // Handles a watchlist group deletion. The result intent carries "WATCHLIST_GROUP" and
            // "ACTION" = "D" only when the selected group and its id are non-null.
            16 -> {
                val t = target as EditWatchlistActivity
                val respUpdWatchlistGroup = value as RespUpdWatchlistGroup
                if (!t.isFinishing) {
                    t.hideLoading()
                    val flag: String? = respUpdWatchlistGroup.flag
                    flag?.let {
                        if (it == "1") {
                            val intent = Intent()
                            val watchlistGroup = t.selectedGroup
                            watchlistGroup?.let { group ->
                                group.id?.let { id ->
                                    intent.putExtra("WATCHLIST_GROUP", id)
                                    intent.putExtra("ACTION", "D")
                                }
                                // The toast needs a non-null group name. Without one, the screen
                                // still closes with RESULT_OK and shows no toast.
                                group.groupName?.let { groupName ->
                                    Toast.makeText(t, "Group %s deleted successfully.".format(Locale.US, groupName), Toast.LENGTH_LONG).show()
                                }
                            }
                            t.setResult(Activity.RESULT_OK, intent)
                            t.finish()
                        } else {
                            respUpdWatchlistGroup.msg?.let { msg -> t.showMessage(false, msg) }
                        }
                    }
                }
            }
            // Loads the watchlist groups into the pager. A null group list leaves the screen
            // unchanged apart from the hidden loader.
            17 -> {
                val t = target as WatchlistFragment
                val respWatchlistGroup = value as RespWatchlistGroup
                t.hideLoading()
                if (!t.isDetached) {
                    respWatchlistGroup.watchlistGroup?.let { watchlistGroup ->
                        t.groups = watchlistGroup as ArrayList<WatchlistGroup>
                        for (group in watchlistGroup) {
                            if (!group.stocks.isNullOrEmpty()) {
                                val stocks = group.stocks
                                stocks?.let {
                                    // A stocks string without "," counts as one stock. Otherwise
                                    // the count is the number of ","-separated parts. Groups with
                                    // null or empty stocks keep their previous totalStocks.
                                    if (it.contains(",")) {
                                        val split = it.split(",")
                                        group.totalStocks = split.size
                                    } else {
                                        group.totalStocks = 1
                                    }
                                }
                            }
                        }

                        // A size of exactly 10 hides the add-group button. Every other size shows
                        // it.
                        if (watchlistGroup.size == 10) {
                            t.binding!!.addGroupButton.visibility = View.GONE
                        } else {
                            t.binding!!.addGroupButton.visibility = View.VISIBLE
                        }

                        // The next id is derived from the freshly loaded list before the adapter
                        // is built.
                        t.newGroupId = t.nextGroupId(watchlistGroup)
                        // The adapter gets the same list instance that t.groups refers to, so the
                        // tabs, the pages and the fragment share one list.
                        t.pagerAdapter = WatchlistGroupPagerAdapter(
                            t.requireContext(), t, watchlistGroup as MutableList<WatchlistGroup>
                        )
                        t.binding!!.viewPager.adapter = t.pagerAdapter

                        // The adapter must be set on the ViewPager before attach, because
                        // TabLayoutMediator throws IllegalStateException on attach when the pager
                        // has no adapter.
                        TabLayoutMediator(
                            t.binding!!.tabLayout, t.binding!!.viewPager,
                            // Each tab shows its group's name, read from the list the pager
                            // adapter grows when a group is added.
                            { tab, position -> tab.text = watchlistGroup[position].groupName }
                        ).attach()
                        // The saved page is restored only after the tabs are attached, so the tab
                        // and the page stay in step.
                        t.binding!!.viewPager.currentItem = t.selectedPage
                    }
                }
            }
            else -> {
                // Fallback for kind 8 and any kind outside 1 to 17. The value must be a String
                // stock code, which is passed to the predicate.
                val t = target as SocketState.StringPredicate
                val stockCode = value as String
                t.accept(stockCode)
            }
        }
    }

    /**
     * The task argument is ignored, and only target's finish() runs.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as WithinAppServiceConnection.BindRequest).finish()
    }

    /**
     * A pull-to-refresh clears the search field and query and resets paging to page 1 before
     * reload, so the reload fetches the unfiltered first page.
     */
    override fun onRefresh() {
        val t = target as ResearchFragment
        t.binding!!.searchInput.setText("")
        t.searchQuery = ""
        t.currentPage = 1
        t.reload()
    }

    /**
     * Cancels and drops the request's socket. A null socket skips the cancel but still sets the
     * field to null.
     */
    override fun run() {
        val t = target as SocketRequest
        val socket = t.socket
        socket?.cancel()
        t.socket = null
    }

    /**
     * The target string names the Easing curve that is evaluated at the input fraction.
     */
    override fun getInterpolation(v: Float): Float {
        // A new interpolator is obtained from the name on every call. The input is widened to
        // Double and the result narrowed back to Float.
        return Easing.getInterpolator(target as String).get(v.toDouble()).toFloat()
    }

    /**
     * Under the lock on t, the handler is added to breadcrumbHandlerList only while breadcrumbSource
     * is a DisabledBreadcrumbSource. It is passed to breadcrumbSource in every case.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        // The proxy object itself is the lock, so this registration is serialized with any other
        // code that synchronizes on the same instance.
        val t = target as AnalyticsDeferredProxy
        synchronized(t) {
            if (t.breadcrumbSource is DisabledBreadcrumbSource) {
                t.breadcrumbHandlerList.add(handler)
            }
            t.breadcrumbSource.registerBreadcrumbHandler(handler)
        }
    }
}
