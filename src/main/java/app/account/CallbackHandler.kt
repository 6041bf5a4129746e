/*
 * Routes asynchronous results from several libraries into app screens, Crashlytics wiring,
 * scheduled event work and the shared socket state, all through one class that implements five
 * callback interfaces. Each instance holds one `target` and one `caseId`. Every interface method
 * casts `target` to the single type it expects, so an instance is only usable through the
 * interface matching its target. `accept` sends each of cases 0 to 16 to one screen or fragment,
 * and every other `caseId` to the `WebSocketManager` socket state machine. That state machine
 * reads and writes the manager's shared flags, `logonData`, `onDisconnect` and the view model's
 * `disposable`.
 */
package app.account

import android.content.Intent
import android.database.Cursor
import android.util.Log
import android.view.View

import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.notifications.NotificationsData
import com.evmenex.mystock.activities.pojo.order.ModifyOrder
import com.evmenex.mystock.activities.pojo.acctsummary.SummaryDtlObj
import com.evmenex.mystock.activities.pojo.response.RespAcctSummaryDtl
import com.evmenex.mystock.activities.pojo.response.RespChgPIN
import com.evmenex.mystock.activities.pojo.response.RespMessage
import com.evmenex.mystock.activities.pojo.response.RespNotifications
import com.evmenex.mystock.activities.pojo.response.RespOrderModification
import com.evmenex.mystock.activities.pojo.response.RespResearches
import com.evmenex.mystock.activities.pojo.response.RespSSID
import com.evmenex.mystock.activities.pojo.response.RespUpdWatchlistStock
import com.evmenex.mystock.activities.pojo.response.RespVerify
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistStkAction
import com.evmenex.mystock.activities.ui.account.AcctSummaryDetailsActivity
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity
import com.evmenex.mystock.activities.ui.campaign.CampaignActivity
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.forgetpassword.AnswerActivity
import com.evmenex.mystock.activities.ui.forgetpassword.ResetPasswordActivity
import com.evmenex.mystock.activities.ui.message.MessageActivity
import com.evmenex.mystock.activities.ui.order.OrderDetailsActivity
import com.evmenex.mystock.activities.ui.settings.DeviceManagementActivity
import com.evmenex.mystock.activities.ui.settings.SettingsActivity
import com.evmenex.mystock.activities.ui.splash.SplashActivity
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment

import app.dispatch2.ActionDispatcher
import app.market.ui.LoadResearchesCoroutine
import app.market.ui.OverviewNewsFragment
import app.market.ui.ResearchFragment
import app.message.openMessageCoroutine
import app.socket.SocketState
import app.socket.WebSocketManager
import app.splash.SplashLoginCallback
import app.stock.StkAnnouncementFragment
import app.stock.StockInfoFragment
import app.watchlist.WatchlistFragment2
import mapping.BaseFragment
import app.settings.handlers.ChangePasswordFragment

import java.util.Locale
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsAnalyticsListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.operators.flowable.FlowableEmpty
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFilter
import io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import io.reactivex.rxjava3.internal.operators.flowable.FlowableScalarXMap
import io.reactivex.rxjava3.internal.operators.flowable.FlowableSwitchMap
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber
import io.reactivex.rxjava3.operators.ScalarSupplier
import kotlinx.coroutines.launch

/**
 * `target` and `caseId` are fixed at construction, and only `accept` reads `caseId`. The casts
 * decide the contract: a `target` or `value` of the wrong type throws ClassCastException at the
 * first cast in the called method.
 */
class CallbackHandler(val target: Any, val caseId: Int): Consumer<Any>, SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function<Any?, Any?>,
    Deferred.DeferredHandler<Any?>, OnCompleteListener<Any?> {
    /**
     * Runs once the deferred AnalyticsConnector can be provided, and `target` must be the
     * AnalyticsDeferredProxy waiting for it. It tries to register the listener under the "clx"
     * origin first and falls back to "crash", and only when one of them succeeds does it replace
     * the proxy's breadcrumb source and event logger.
     */
    override fun handle(provider: Provider<Any?>) {
        val proxy = target as AnalyticsDeferredProxy
        Logger.getLogger().d("AnalyticsConnector now available.")
        val connector = provider.get() as AnalyticsConnector
        // Built before registration is known to succeed; it is used only inside the
        // BlockingAnalyticsEventLogger created further down.
        val eventLogger = CrashlyticsOriginAnalyticsEventLogger(connector)
        val listener = CrashlyticsAnalyticsListener()
        // A null handle means the connector refused the listener for that origin, and this method
        // then tries the next origin.
        var handle = connector.registerAnalyticsConnectorListener("clx", listener)
        if (handle == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }

            // Fall back to the legacy "crash" origin
            handle = connector.registerAnalyticsConnectorListener("crash", listener)
            // The upgrade warning is logged only when the legacy origin accepted the listener
            // after the "clx" origin refused it.
            if (handle != null) {
                Log.w(
                    TAG,
                    "A new version of the Google Analytics for Firebase SDK is now available. "
                            + "For improved performance and compatibility with Crashlytics, "
                            + "please update to the latest version.",
                    null
                )
            }
        }
        // Non-null here if either origin accepted the listener, so the two origins share the same
        // hand-over path.
        if (handle != null) {
            Logger.getLogger().d("Registered Firebase Analytics listener.")
            val receiver = BreadcrumbAnalyticsEventReceiver()

            // Crashlytics-origin events go through this wrapper with a 500 millisecond timeout
            // around the wrapped `eventLogger`.
            val logger = BlockingAnalyticsEventLogger(eventLogger, 500, TimeUnit.MILLISECONDS)

            // Draining proxy.breadcrumbHandlerList and installing the receiver and logger happen under the proxy's
            // lock. Any code that appends to proxy.breadcrumbHandlerList under the same lock cannot add an event
            // between the replay and the handover.
            synchronized(proxy) {
                // Hand over everything queued before the connector was available
                for (crashEvent in proxy.breadcrumbHandlerList) {
                    // Handlers are registered in list order, so breadcrumbs queued before the
                    // connector existed reach the receiver before any live event does.
                    receiver.registerBreadcrumbHandler(crashEvent)
                }

                // The listener is given the receiver only after the queued handlers are attached
                // to it.
                listener.setBreadcrumbEventReceiver(receiver)

                listener.setCrashlyticsOriginEventReceiver(logger)

                // The proxy fields are swapped last, so later breadcrumb and event calls on the
                // proxy go to the new receiver and logger instead of the queue.
                proxy.breadcrumbSource = receiver
                proxy.analyticsEventLogger = logger
            }
        } else {
            // Reached only when both the "clx" and "crash" registrations returned null.
            val deferredAnalyticsHandler2: Logger = Logger.getLogger()
            deferredAnalyticsHandler2.w(
                ("Could not register Firebase Analytics listener; "
                        + "a listener is already registered.")
            )
        }
    }


    companion object {
        /**
         * Used only by the android.util.Log calls in `handle`; the other messages go through the
         * Crashlytics Logger.
         */
        private val TAG = "FirebaseCrashlytics"
    }

    /**
     * Most cases follow one pattern: skip all UI work once the activity is finishing or the
     * fragment is detached, hide the loading indicator, treat flag "1" as success, ignore a null
     * flag, and show `msg` for any other flag. Some cases below depart from this pattern.
     */
    override fun accept(value: Any) {
        when(caseId){
            0->{
                // Case 0: account summary details response. `value` must be a RespAcctSummaryDtl.
                val activity = target as AcctSummaryDetailsActivity
                val resp = value as RespAcctSummaryDtl

                if (!activity.isFinishing) {
                    activity.hideLoading()
                    when (resp.flag) {
                        // A null flag only hides the loading indicator and changes nothing else.
                        null -> {}
                        "1" -> {
                            // When `acctSummaryDtl` is null the screen is left unchanged.
                            val acctSummaryDtlList = resp.acctSummaryDtl

                            if (acctSummaryDtlList != null) {
                                if (acctSummaryDtlList.summaryDtlList.isNullOrEmpty()) {
                                    // A null or empty detail list hides the list and shows the
                                    // empty-state icon instead.
                                    activity.accountsummaryInfoFragmentBinding.list.setVisibility(
                                        View.GONE
                                    )
                                    activity.accountsummaryInfoFragmentBinding.icon.setVisibility(View.VISIBLE)
                                } else {
                                    // This is non-null in this branch because `isNullOrEmpty`
                                    // returned false; `toMutableList` gives the coroutine a new
                                    // list rather than the response's own list.
                                    val summaryDetList: List<SummaryDtlObj>? = acctSummaryDtlList.summaryDtlList
                                    if (summaryDetList != null) {
                                        activity.scope.launch(
                                            block = { fetchSummaryDetailsCoroutine(
                                                activity,
                                                summaryDetList.toMutableList()
                                            ) })
                                    }
                                }
                            }
                        }
                        else -> resp.msg?.let { activity.showMessage(false, it) }
                    }
                }

            }
            1->{
                // Case 1: calculator request error. `value` must be a Throwable, and the user sees
                // a fixed connection-failure text instead of the error's own message.
                val activity = target as CalculatorActivity
                val error = value as Throwable

                error.printStackTrace()

                if (!activity.isFinishing) {
                    activity.hideLoading()
                    activity.showMessage(false, "Failed to connect to server, please try again later.")
                }

            }
            2->{
                // Case 2: campaign request error, handled the same way as case 1.
                val activity = target as CampaignActivity
                val error = value as Throwable

                error.printStackTrace()

                if (!activity.isFinishing) {
                    activity.hideLoading()
                    activity.showMessage(false, "Failed to connect to server, please try again later.")
                }

            }
            3->{
                // Case 3: dashboard request error.
                val activity = target as DashboardActivity
                val error = value as Throwable


                // This error path prints no stack trace and leaves the message to onConnectionError.
                if (!activity.isFinishing) {
                    activity.hideLoading()
                    activity.onConnectionError()
                }

            }
            4->{
                // Case 4: answer verification result. On flag "1" the reset-password screen is
                // opened through the activity's result launcher, with the user id and email the
                // activity already holds.
                val activity = target as AnswerActivity
                val resp = value as RespVerify

                if (!activity.isFinishing) {
                    activity.hideLoading()
                    when (resp.flag) {
                        null -> {}
                        "1" -> {
                            val intent: Intent = Intent(activity, ResetPasswordActivity::class.java)
                            intent.putExtra("USER_ID", activity.userId)
                            intent.putExtra("USER_EMAIL", activity.userEmail)
                            activity.resetPasswordLauncher.launch(intent)
                        }
                        else -> {
                            // An error message is shown only when `msg` is non-null and not empty;
                            // otherwise a failed verification only hides the loading indicator.
                            resp.msg?.let {
                                if (it.isNotEmpty()) {
                                    activity.showMessage(false, it)
                                }
                            }
                        }
                    }
                }

            }
            5->{
                // Case 5: message list response.
                val activity = target as MessageActivity
                val resp = value as RespMessage

                if (!activity.isFinishing) {
                    activity.hideLoading()
                    when (resp.flag) {
                        null -> {}
                        "1" -> {
                            // A null list leaves both the list and the placeholder image
                            // unchanged.
                            val messageList = resp.messageList

                            if (messageList != null) {
                                if (messageList.isNotEmpty()) {
                                    // A non-empty list is opened in a coroutine on the activity's
                                    // scope, and the placeholder image is hidden right after the
                                    // launch, not after the coroutine finishes.
                                    activity.scope.launch {
                                        openMessageCoroutine(activity, messageList)
                                    }
                                    activity.messagelistFragmentBinding.image.setVisibility(View.GONE)
                                } else {
                                    activity.messagelistFragmentBinding.image.setVisibility(View.VISIBLE)
                                }
                            }
                        }
                        else -> resp.msg?.let {
                            // On a failure flag, a non-empty `msg` is shown as an error, and an
                            // empty `msg` falls back to the placeholder image; a null `msg` does
                            // nothing.
                            if (it.isNotEmpty()) {
                                activity.showMessage(false, it)
                            } else {
                               activity.messagelistFragmentBinding.image.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }

            }
            6->{
                // Case 6: order modification result. The outcome is read from
                // `modifyOrder.content`, not from `flag` alone.
                val activity = target as OrderDetailsActivity
                val resp = value as RespOrderModification

                if (!activity.isFinishing) {
                    activity.hideLoading()
                    when (resp.flag) {
                        null -> {}
                        "1" -> {
                           if(resp.modifyOrder != null){
                               val modifyOrder: ModifyOrder = resp.modifyOrder as ModifyOrder
                               if(modifyOrder.content != null){
                                   // Commas are removed, then the content is split on "*": index 1
                                   // holds the status code and index 2, if present, holds text for
                                   // the user. For example, "X*0*Limit 1,000" becomes ["X", "0",
                                   // "Limit 1000"].
                                   val msgInArr: Array<String> =
                                       modifyOrder.content!!.replace(",", "").split("*")
                                           .toTypedArray()
                                   // Codes "1" and "2" count as sent; any other code, such as "0",
                                   // goes to the failure path.
                                   if ((msgInArr[1] == "1") || (msgInArr[1] == "2")) {
                                       if (msgInArr[1] == "1") {
                                           // Code "1" always shows this fixed text and ignores any
                                           // third field.
                                           activity.showModifySuccess("Amend order successfully sent.")
                                       } else {
                                           // Code "2" appends the third field: "X*2*Queued" gives
                                           // "Modify instruction is sent. Queued". A missing or
                                           // empty third field gives the same text with an empty
                                           // suffix, ending in a trailing space.
                                           if (msgInArr.size > 2) {
                                               val msg: String =
                                                   if (msgInArr[2].isNotEmpty()) String.format(
                                                       Locale.US,
                                                       "Modify instruction is sent. %s",
                                                       msgInArr[2]
                                                   ) else String.format(
                                                       Locale.US,
                                                       "Modify instruction is sent. %s",
                                                       ""
                                                   )
                                               activity.showModifySuccess(msg)
                                           } else {
                                               val msg: String =
                                                   String.format(Locale.US, "Modify instruction is sent. %s", "")
                                               activity.showModifySuccess(msg)
                                           }
                                       }
                                   } else {
                                       // The failure text follows the same rule: "X*0*Rejected"
                                       // gives "Modify failed. Rejected", and "X*3" gives "Modify
                                       // failed. " with an empty suffix.
                                       if (msgInArr.size > 2) {
                                           val msg: String = if (msgInArr[2].isNotEmpty()) String.format(
                                               Locale.US,
                                               "Modify failed. %s",
                                               msgInArr[2]
                                           ) else String.format(
                                               Locale.US,
                                               "Modify failed. %s",
                                               ""
                                           )
                                           activity.showModifyFailure(msg)
                                       } else {
                                           val str: String = String.format(Locale.US, "Modify failed. %s", "")
                                           activity.showModifyFailure(str)
                                       }
                                   }
                               }
                           }
                        }
                        else -> resp.msg?.let {
                            // A non-success flag with an empty `msg` only hides the loading
                            // indicator.
                            if (it.isNotEmpty()) {
                                activity.showMessage(false, it)
                            }
                        }
                    }
                }

            }
            7->{
                // Case 7: news overview error. `binding` must be non-null while the fragment is
                // attached, because it is dereferenced with `!!` to reach the input field whose
                // keyboard is hidden.
                val fragment = target as OverviewNewsFragment
                val error = value as Throwable

                error.printStackTrace()

                if (!fragment.isDetached) {
                    fragment.hideLoading()
                    fragment.hideKeyboard(fragment.binding!!.input)
                    fragment.showMessage(false, fragment.getString(R.string.server_error))
                }

            }
            8->{
                // Case 8: research list response. The loading indicator is hidden even when the
                // fragment is detached, because that call comes before the check.
                val fragment = target as ResearchFragment
                val resp = value as RespResearches

                fragment.hideLoading()
                if (!fragment.isDetached) {
                    // The pull-to-refresh spinner is stopped for every response that reaches the
                    // attached fragment.
                    fragment.binding!!.refreshLayout.isRefreshing = false
                    when (resp.flag) {
                        "1" -> {
                            // The response is passed whole to LoadResearchesCoroutine, which is
                            // run as the coroutine's block on the fragment scope.
                            fragment.scope.launch(
                                block = LoadResearchesCoroutine(
                                    fragment,
                                    resp
                                ))
                        }
                        else -> resp.msg?.let { fragment.showMessage(false, it) }
                    }
                }

            }
            9->{
                // Case 9: PIN change result. The loading indicator is hidden before the detached
                // check.
                val fragment = target as ChangePasswordFragment
                val resp = value as RespChgPIN

                fragment.hideLoading()

                if (!fragment.isDetached) {
                    when (resp.flag) {
                        null -> {}
                        "1" -> {
                            // The input fields are cleared on both success and failure; only a
                            // null flag leaves them as they are.
                            fragment.clearFields()
                            fragment.showMessage(true, fragment.getString(R.string.succees_pin_changed))
                        }

                        else -> {
                            fragment.clearFields()

                            resp.msg?.let {
                                fragment.showMessage(false, it)
                            }
                        }
                    }
                }

            }
            10->{
                // Case 10: device management error. Unlike the other error cases, this one never
                // calls `hideLoading`.
                val activity = target as DeviceManagementActivity
                val error = value as Throwable

                error.printStackTrace()

                if (!activity.isFinishing) {
                    activity.showMessage(false, "Failed to connect to server, please try again later.")
                }

            }
            11->{
                // Case 11: notification settings response. The settings label summarises whether
                // any notification type is switched on.
                val activity = target as SettingsActivity
                val resp = value as RespNotifications

                if (!activity.isFinishing) {
                    activity.hideLoading()
                    when (resp.flag) {
                        "1" -> {
                            // This is assigned even when null; the `let` below then skips the
                            // label update, so the label keeps its previous text.
                            activity.notificationsData = resp.notificationsData
                            resp.notificationsData?.let {
                                // The label reads disabled only when none of the five checked
                                // fields equals "1". For example, tradeDone "0" and priceAlert "1"
                                // give enabled, and all null or "0" gives disabled;
                                // `forceSellingDue` is not checked.
                                var disableAll = true

                                it.tradeDone?.let {
                                    if (it == "1") {
                                        disableAll = false
                                    }
                                }

                                it.pfAnnouncement?.let {
                                    if (it == "1") {
                                        disableAll = false
                                    }
                                }

                                it.ipoListing?.let {
                                    if (it == "1") {
                                        disableAll = false
                                    }
                                }

                                it.priceAlert?.let {
                                    if (it == "1") {
                                        disableAll = false
                                    }
                                }

                                it.generalAnnouncement?.let {
                                    if (it == "1") {
                                        disableAll = false
                                    }
                                }

                                if (disableAll) {
                                   activity.settingFragmentBinding.secondLabel.text = activity.getString(R.string.disabled)
                                } else {
                                    activity.settingFragmentBinding.secondLabel.text = activity.getString(R.string.enabled)
                                }
                            }
                        }
                        else -> {
                            // Any flag other than "1", null included, replaces the data with one
                            // where all six fields are "0", so later screens read switched-off
                            // values instead of null.
                            activity.notificationsData = NotificationsData().apply { generalAnnouncement = "0" }
                            activity.notificationsData!!.pfAnnouncement = "0"
                            activity.notificationsData!!.tradeDone = "0"
                            activity.notificationsData!!.priceAlert = "0"
                            activity.notificationsData!!.ipoListing = "0"
                            activity.notificationsData!!.forceSellingDue = "0"

                            activity.settingFragmentBinding.secondLabel.text = activity.getString(R.string.disabled)
                        }
                    }
                }
            }
            12->{
                // Case 12: session id response at splash. On flag "1", `msg` carries the session
                // id.
                val activity = target as SplashActivity
                val resp = value as RespSSID

                if (!activity.isFinishing) {
                    when (resp.flag) {
                        null -> {}
                        "1" -> {
                            // The id is stored in the shared `logonData`, where the
                            // FilteredStateWithHeaders branch below reads it for the login
                            // request; with no `logonData`, the id is dropped and nothing
                            // connects.
                            val logonData = WebSocketManager.logonData
                            logonData?.let {
                                it.ssid = resp.msg
                                it.wsDomain?.let {
                                    // The socket connects only when a domain is known, and
                                    // SplashLoginCallback becomes `onDisconnect` only in that
                                    // case.
                                    WebSocketManager.connect(it)
                                    WebSocketManager.onDisconnect = SplashLoginCallback(activity)
                                }
                            }
                        }
                        else -> activity.onSsidRequestFailed()
                    }
                }
            }

            13->{
                // Case 13: announcement error. All handling, including any detached check, is left
                // to `onAnnouncementError`.
                val fragment = target as StkAnnouncementFragment
                val error = value as Throwable

                fragment.onAnnouncementError(error)
            }
            14->{
                // Case 14: stock info error. A connection-failure message is shown without calling
                // `hideLoading`.
                val fragment = target as StockInfoFragment
                val error = value as Throwable

                error.printStackTrace()

                if (!fragment.isDetached) {
                    fragment.showMessage(false, "Failed to connect to server, please try again later.")
                }

            }
            15->{
                // Serves both the watchlist screen and its group pages.
                val fragment = target as BaseFragment
                val error = value as Throwable

                error.printStackTrace()

                if (!fragment.isDetached) {
                    fragment.hideLoading()
                    fragment.showMessage(false, "Failed to connect to server, please try again later.")
                }
            }
            16->{
                // Case 16: result of removing a stock from a watchlist. The loading indicator is
                // hidden before the detached check.
                val fragment = target as WatchlistFragment2
                val resp = value as RespUpdWatchlistStock

                fragment.hideLoading()
                if (!fragment.isDetached) {
                    when (resp.flag) {
                        null -> {}
                        "1" -> {
                            // With no filter text, a success changes nothing.
                            fragment.filterText?.let {
                                val stkCodeList = ArrayList<String>().apply {
                                    // The stock code is the text before the first ".", so "ABC.X"
                                    // gives "ABC", and text without a dot is used whole.
                                    this.add(it.split(".").get(0))
                                }

                                // The row is removed from the adapter first, then action "D" for
                                // the same code and the current group id is pushed through the
                                // socket manager.
                                fragment.adapter?.removeStocks(stkCodeList)

                                val stkAction = WatchlistStkAction().apply {
                                    groupId = fragment.watchlistGroup?.id
                                    stockList = stkCodeList
                                    action = "D"
                                }

                                WebSocketManager.updateWatchlistAction(stkAction)
                            }
                        }
                        else -> {
                            resp.msg?.let {
                                fragment.showMessage(false, it)
                            }
                        }
                    }
                }
            }

            else->{
                // Any `caseId` outside 0 to 16 ends up here: `target` must be a WebSocketManager
                // and `value` a SocketState. The branches change only the manager's shared members
                // and the view model.
                val manager = target as WebSocketManager
                val state = value as SocketState

                when (state) {
                    is SocketState.FilteredState -> {
                        // Marks the socket open. The send pipeline is subscribed only when the
                        // view model has no live disposable, so repeated FilteredState events do
                        // not stack duplicate subscriptions.
                        WebSocketManager.socketOpen = true
                        WebSocketManager.viewModel?.let { viewModel ->
                            val current = viewModel.disposable
                            if (current == null || current.isDisposed) {
                                val connection = WebSocketManager.socketConnection
                                // Keep only StringPredicate states and switch-map them through the dispatcher
                                val filtered = FlowableFilter(connection, Functions.isInstanceOf(SocketState.StringPredicate::class.java))
                                val mapped = FlowableMap(filtered, Functions.castFunction(SocketState.StringPredicate::class.java))
                                @Suppress("UNCHECKED_CAST")
                                val mapper = ActionDispatcher(viewModel, 10) as Function<Any, Publisher<Any>>
                                val bufferSize = Flowable.bufferSize()
                                ObjectHelper.verifyPositive(bufferSize, "bufferSize")
                                val source: Any = mapped
                                // This builds by hand what `switchMap` would build. A scalar
                                // source maps its single item directly, or becomes empty when that
                                // item is null; any other source gets a FlowableSwitchMap with the
                                // default buffer size and without delayed errors.
                                val observable = if (source is ScalarSupplier<*>) {
                                    val item = source.get()
                                    if (item == null) FlowableEmpty.INSTANCE else FlowableScalarXMap.scalarXMap(item, mapper)
                                } else {
                                    // Because this is a switch map, each new StringPredicate
                                    // cancels the inner Publisher of the one before it.
                                    FlowableSwitchMap(mapped, mapper, bufferSize, false)
                                }
                                // Items and errors are ignored and demand is unbounded, so the
                                // pipeline runs only for the side effects inside ActionDispatcher.
                                val observer = LambdaSubscriber(
                                    Functions.emptyConsumer<Any>(),
                                    Functions.emptyConsumer<Any>(),
                                    Functions.EMPTY_ACTION,
                                    FlowableInternalHelper.RequestMax.INSTANCE
                                )
                                observable.subscribe(observer)
                                // The subscriber is stored as the view model's disposable, so the
                                // null-or-disposed check above and the ClosedState branch can find
                                // and end it.
                                viewModel.disposable = observer
                            }
                        }
                    }
                    is SocketState.FilteredStateWithHeaders -> {
                        // The connection is complete: the pending-connect flag is cleared and the
                        // socket is marked open.
                        WebSocketManager.connecting = false
                        WebSocketManager.socketOpen = true

                        // The login request is sent only when `logonData`, its ssid, its user id
                        // and the view model are all non-null; otherwise nothing is sent, but the
                        // callback below still runs.
                        WebSocketManager.logonData?.let {
                            val ssid = it.ssid
                            if (ssid != null) {
                                val userId = it.userId
                                if (userId != null) {
                                    WebSocketManager.viewModel?.let { vm ->
                                        // Login request sent over the socket
                                        val reqObj = JsonObject()
                                        val data = JsonObject()
                                        data.addProperty("16", userId)
                                        data.addProperty("14", "this is hash value")
                                        data.addProperty("64", 196608)
                                        data.addProperty("65", 3)
                                        data.addProperty("37", 4325)
                                        data.addProperty("271", ssid)
                                        reqObj.add("data", data)
                                        reqObj.addProperty("mt", "LG")
                                        // The request is serialized by Gson into one JSON string,
                                        // with the fields under "data" and the message type "LG"
                                        // at the top level.
                                        val json = Gson().toJson(reqObj)
                                        vm.service.send(json)
                                    }
                                }
                            }
                        }
                        // Runs on every FilteredStateWithHeaders whenever a callback is set, for
                        // example the SplashLoginCallback set in case 12.
                        WebSocketManager.onDisconnect?.invoke()
                    }
                    SocketState.IdleState -> {
                        // IdleState resets the same three flags as ClosedState but keeps the send
                        // pipeline subscribed.
                        WebSocketManager.connecting = false
                        WebSocketManager.socketOpen = false
                        WebSocketManager.messagesReady = false
                    }
                    SocketState.ClosedState -> {
                        WebSocketManager.connecting = false
                        WebSocketManager.socketOpen = false
                        WebSocketManager.messagesReady = false
                        // The closed socket's send pipeline ends with it, so the next connection's
                        // FilteredState subscribes its own and its LG reaches the new socket.
                        WebSocketManager.viewModel?.disposable?.dispose()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Runs as a SynchronizationGuard critical section, and `target` must be a WorkInitializer. An
     * empty store schedules nothing.
     */
    override fun execute(): Any? {
        val initializer = target as WorkInitializer

        // Each context from initializer.store is passed to initializer.scheduler with 1; the result
        // of this call is always null.
        for (context in initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1)
        }
        return null
    }

    override fun onComplete(task: Task<Any?>) {
        // `target` must be the ScheduledFuture bound to this task; it is cancelled on completion
        // whether the task succeeded or failed, since the task itself is not read.
        val future = target as ScheduledFuture<*>

        // Passing false cancels the future without interrupting it if it is already running.
        future.cancel(false)
    }

    /**
     * Each cursor row records one dropped log event with reason MESSAGE_TOO_OLD: the row's integer
     * in column 0 is passed as the count and its string in column 1 as the log source. An empty
     * cursor records nothing, and the result is always null.
     */
    override fun apply(value: Any?): Any? {
        val store = target as SQLiteEventStore
        val cursor = value as Cursor

        while (cursor.moveToNext()) {
            store.recordLogEventDropped(cursor.getInt(0), LogEventDropped.Reason.MESSAGE_TOO_OLD, cursor.getString(1))
        }


        return null
    }


}
