package com.evmenex.mystock.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBindings
import app.binding.ActivityMainBinding
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.ui.login.LoginActivity
import com.evmenex.mystock.activities.ui.splash.SplashActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.evmenex.mystock.activities.application.CustomApplication
import mapping.BaseActivity
import mapping.IdleTimer
import java.util.Locale

/**
 * Base of the signed-in screens. Its layout is a toolbar over a content container that each
 * screen fills, with a loading cover and a progress indicator the screens show and hide.
 */
abstract class MainActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /** Started when the app leaves the foreground from this screen: 30 s away ends the session. */
    private val idleTimer by lazy { IdleTimer(this) }

    private lateinit var mainBinding: ActivityMainBinding

    /**
     * Requests started by the screen and its fragments; disposed with the screen.
     */
    @JvmField
    val compositeDisposable = CompositeDisposable()

    /**
     * True while the app is away from the foreground with this screen on top; IdleTimer acts only then.
     */
    var isTimerActive = false

    fun mainBinding(): ActivityMainBinding = mainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
        // The toolbar's search icon (shown on the overview) opens the stock search.
        mainBinding.overviewIcon.setOnClickListener(mapping.SearchClickListener(this))
    }

    override fun onStart() {
        // The screen on top owns the idle timer, where there is a session (logon data) to end;
        // the app coming back stops the one it started. Away, the socket is closed with its state
        // kept; back, SplashActivity gets a new SSID and reconnects it, where there is a session
        // to resume. A screen rebuilt for a new configuration (a turn) is not away.
        super.onStart()
        val tracker = (application as CustomApplication).tracker
        tracker.startCallback = { isTimerActive = false; idleTimer.cancel(); if (!isChangingConfigurations && WebSocketManager.logonData != null) startActivity(Intent(this, SplashActivity::class.java)) }
        tracker.stopCallback = { isTimerActive = WebSocketManager.logonData != null; idleTimer.start(); if (!isChangingConfigurations) WebSocketManager.disconnect(true) }
    }

    override fun onDestroy() {
        idleTimer.cancel()
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * The view of [view]'s layout with [id]; fails the same way a generated view binding does
     * when the layout lacks it.
     */
    fun <T : View> requireChild(view: View, id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * The toolbar of a screen opened over another: a back icon that runs [listener], and the
     * [title] in capitals.
     */
    fun setBackToolbar(title: Int, listener: View.OnClickListener) {
        mainBinding.toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding.toolbarIcon.setOnClickListener(listener)
        mainBinding.toolbarTitle.text = getString(title).uppercase(Locale.US)
    }

    fun showLoading() {
        mainBinding.loading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        mainBinding.loading.visibility = View.GONE
    }

    fun showProgress() {
        mainBinding.progress.visibility = View.VISIBLE
    }

    fun hideProgress() {
        mainBinding.progress.visibility = View.GONE
    }

    fun hideOverlay() {
        mainBinding.overlayLayout.visibility = View.GONE
    }

    /**
     * Clears the busy indicators, so the screen takes input again.
     */
    fun refresh() {
        hideLoading()
        hideProgress()
    }

    /**
     * Builds the screen again from its saved state.
     */
    fun reload() {
        recreate()
    }

    fun onConnectionError() {
        hideLoading()
        hideProgress()
        showMessage(false, "Failed to connect to server, please try again later.")
    }

    /**
     * A request failed after its retries: the trace is printed and, unless the screen is closing,
     * onConnectionError tells the user.
     */
    fun onRequestFailed(error: Throwable) {
        error.printStackTrace()
        if (!isFinishing) onConnectionError()
    }

    /**
     * Only the exact message "Session Expired" ends the session; a screen with dialogs of its
     * own overrides this.
     */
    override fun onDialogDismissed(success: Boolean, message: String) {
        if (message == "Session Expired") navigateToLogin()
    }

    /**
     * The idle time ran out: the session ends (its state and logon data cleared, so coming back
     * resumes nothing) with the same message the server sends, and each screen's
     * onDialogDismissed returns to the log-in screen for it.
     */
    fun handleTimeout() {
        WebSocketManager.reset()
        showMessage(false, "Session Expired")
    }

    /**
     * Ends the session (socket closed, logon data cleared) and returns to the log-in screen with
     * the signed-in screens removed from the back stack.
     */
    fun navigateToLogin() {
        if (WebSocketManager.socketOpen) {
            WebSocketManager.disconnect(false)
        }
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
