package com.evmenex.mystock.activities

import android.app.Activity
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.socket.ChartRequests
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.login.LoginActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.BrokerServer
import java.time.Duration

/**
 * Base of the tests that run the app from its start against the broker replacement, which listens
 * where R.string.domain points (this machine).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var broker: BrokerServer
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBroker() {
        // Other checkouts' tests may hold the port for a while: wait for it.
        val end = System.currentTimeMillis() + 600_000
        while (!::broker.isInitialized) try {
            broker = BrokerServer.start(Uri.parse(app.getString(R.string.domain)).port)
        } catch (e: java.net.BindException) {
            if (System.currentTimeMillis() > end) throw e
            Thread.sleep(200)
        }
        // The device is on Wi-Fi.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // It has no fingerprint (Robolectric's default device has one): the start-up finds none.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        app.onCreate()
        // The click debounce's busy flag is cleared by a task posted on the last test's looper.
        DebouncedClickListener.busy = false
    }

    @After
    fun stopBroker() {
        // disconnect() skips a socket still connecting, which would stay subscribed into the next test
        waitFor(5) { !WebSocketManager.connecting }
        WebSocketManager.disconnect(false)
        // disconnect() also skips a socket already closed: the next test, a new process, starts
        // without this one's live data (whose posts the looper's reset drops), queued messages or
        // kept subscriptions (a resubscribe would send them again).
        WebSocketManager.reset()
        WebSocketManager.pendingMessages.clear()
        ChartRequests.requestMap.clear()
        broker.stop()
    }

    /** Runs the main looper until [done] holds, while the app's background threads work. */
    fun waitFor(seconds: Int = 30, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The next Activity that [from] started, built and resumed. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == type.name) { "started ${intent?.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Types a user id and password into the launcher's login form and taps Log In. */
    fun logIn(user: String = "DEMO01", password: String = "demo1234", login: LoginActivity = AppStart.launch(app) as LoginActivity): LoginActivity {
        login.findViewById<EditText>(R.id.login_userID).setText(user)
        login.findViewById<EditText>(R.id.login_password).setText(password)
        tap(login.findViewById(R.id.login_submit_btn))
        return login
    }

    /** Logs in and taps a button of the menu tab; gives the screen it started. */
    fun <T : Activity> fromMenu(type: Class<T>, button: (app.binding.MenuBinding) -> View): T {
        val dashboard = dashboard()
        tap(dashboard.findViewById(R.id.navigation_menu))
        check(waitFor { dashboard.menuFragment?.binding != null })
        tap(button(dashboard.menuFragment!!.binding!!))
        return next(dashboard, type)
    }

    /** The app's process ends and starts again: its storage stays, its socket goes. */
    fun restart() {
        WebSocketManager.disconnect(false)
        app.onCreate()
    }

    /** The text of the message dialog shown last, if any. */
    fun shownMessage(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.alert_msg)?.text?.toString()

    /** Logs in and returns the Dashboard the launcher opens. */
    fun dashboard(): DashboardActivity {
        val login = logIn()
        check(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        return next(login, DashboardActivity::class.java)
    }

    /** The rows a list shows, each as the texts of its views (blank ones left out) joined by spaces. */
    fun rows(list: RecyclerView): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (v as? android.view.ViewGroup)?.children?.flatMap { texts(it) }?.toList() ?: listOf()
        return list.children.map { texts(it).filter { t -> t.isNotBlank() }.joinToString(" ") }.toList()
    }

    /** A tap as a person makes it: a second after the last one, so the click debounce lets it by, on the screen as laid out. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A list changed by work that came in at the end of that second is laid out in the next
        // frame; until then its rows have no position and drop taps.
        repeat(25) { if (view.isAttachedToWindow && view.rootView.isLayoutRequested) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        view.performClick()
    }
}
