/*
 * Checks what happens when the app leaves the foreground and returns. After a log-in, stopping the
 * dashboard drops WebSocketManager's subscription. On return a SplashActivity reconnects with a
 * new session id, and the dashboard stays with no message shown. Before any log-in, returning
 * starts nothing. Activities are built with Robolectric controllers so the tests drive pause,
 * stop, restart and resume themselves and pass time by advancing the main looper.
 */
package com.evmenex.mystock.activities.ui.splash

import android.os.Looper
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.forgetpassword.ForgetPasswordActivity
import com.evmenex.mystock.activities.ui.login.LoginActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SplashTest : AppTest() {
    @Test
    fun backWithin30sTheSplashReconnectsAndTheSessionStays() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        logIn(login = login.get())
        assertTrue(waitFor { shadowOf(login.get()).peekNextStartedActivity() != null })
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(login.get()).nextStartedActivity).setup()
        login.pause().stop().destroy()
        // The socket's messages must be ready before the session id is read and the app is
        // backgrounded.
        assertTrue(waitFor { WebSocketManager.messagesReady })
        val ssid = broker.ssids["DEMO01"]
        dashboard.pause().stop() // home: the app leaves the foreground
        // Stopping the dashboard disposes the socket subscription.
        assertTrue(waitFor { WebSocketManager.subscription!!.isDisposed })
        // 20 seconds away stays within the 30 named in the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        dashboard.restart().resume()
        val splash = next(dashboard.get(), SplashActivity::class.java)
        assertTrue(waitFor { splash.isFinishing && WebSocketManager.messagesReady })
        // A different session id shows the splash logged in again rather than reusing the old
        // session.
        assertNotEquals(ssid, broker.ssids["DEMO01"])
        // A further 20 seconds after return must bring no expiry message and must not close the
        // dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertNull(shownMessage())
        assertFalse(dashboard.get().isFinishing)
    }

    @Test
    fun backOnAScreenBeforeLogInNoSplashRunsAndTheScreenStays() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        tap(login.get().findViewById(R.id.forget_password_pin_txt))
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java, shadowOf(login.get()).nextStartedActivity).setup()
        login.pause().stop()
        forget.pause().stop() // home
        // 31 seconds away is past 30, yet with no session nothing is started on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        forget.restart().resume()
        assertNull(shadowOf(forget.get()).peekNextStartedActivity())
        assertNull(shownMessage()) // no session to expire
        assertFalse(forget.get().isFinishing)
    }
}
