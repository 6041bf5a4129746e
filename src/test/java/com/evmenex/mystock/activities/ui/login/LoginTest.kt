/*
 * Covers the login screen against the test broker. It checks password and biometric log-in, state
 * kept across restarts, the loading cover, messages for wrong or empty input, the push token, the
 * terms link, cancelling with back, and the about and contact pages. Most tests go through
 * AppTest's logIn, wait for a started activity and check its class with next(). restart() and
 * AppStart.launch model a new start, so remembered state is written in one start and read in the
 * next.
 */
package com.evmenex.mystock.activities.ui.login

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.format.IntegerConverter
import com.evmenex.mystock.activities.AppStart
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.authenticate.AuthenticateActivity
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.web.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import stubs.server.WRONG_LOGIN
import java.security.KeyStore
import java.time.Duration

class LoginTest : AppTest() {
    @Test
    fun aRightUserAndPasswordReachTheDashboard() {
        val login = logIn()
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        next(login, DashboardActivity::class.java)
    }

    @Test
    fun theStartUpPrefsAndKeyStayForTheNextStart() {
        // The AndroidKeyStore is loaded without parameters, and the key is read under the alias
        // from resources. An equal key after restart shows it was kept rather than made anew.
        val keys = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val key = keys.getKey(app.getString(R.string.alias), null)
        val id = IntegerConverter.preferences.getString("id", "")
        // This test never logs in, so both values must come from start-up alone.
        assertTrue(!id.isNullOrEmpty() && IntegerConverter.preferences.getBoolean("prompt_bio", false))
        restart()
        assertEquals(id, IntegerConverter.preferences.getString("id", ""))
        assertEquals(key, keys.getKey(app.getString(R.string.alias), null))
    }

    @Test
    fun whileLoggingInTheCoverLiesOverTheWholeScreenButtonIncluded() {
        synchronized(broker.lock) { // the server answers once the screen is looked at
            val login = logIn()
            // While the lock is held the log-in cannot finish, so idling 100 ms lays out the
            // screen in its loading state.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val cover = login.findViewById<View>(R.id.loading_view)
            val screen = cover.parent as View
            assertEquals(View.VISIBLE, cover.visibility)
            // The cover must fill its parent exactly and sit above the submit button in z.
            assertEquals(listOf(0, 0, screen.width, screen.height), listOf(cover.left, cover.top, cover.right, cover.bottom))
            assertTrue(cover.z > login.findViewById<View>(R.id.login_submit_btn).z)
        }
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        val login = logIn(password = "wrong")
        assertTrue(waitFor { shownMessage() == WRONG_LOGIN })
        // No activity may start after the refused log-in.
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun anEmptyFieldShowsTheCodesMessage() {
        logIn(password = "")
        // The message is checked without waitFor, so it must be on screen at once, with no server
        // reply awaited.
        assertEquals(app.getString(R.string.empty_field), shownMessage())
    }

    @Test
    fun aRememberedUserIdIsShownAtTheNextStart() {
        val login = AppStart.launch(app) as LoginActivity
        tap(login.findViewById(R.id.ic_user)) // remember me
        logIn(login = login)
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        restart()
        val again = AppStart.launch(app)
        // The user id field is filled at the next start only because it was remembered.
        assertTrue(waitFor { again.findViewById<EditText>(R.id.login_userID).text.toString() == "DEMO01" })
    }

    @Test
    fun thePushTokenIsStoredAndSentAsTheDeviceId() {
        val login = AppStart.launch(app) as LoginActivity
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Every registered network callback is told a network is available, and the test then
        // waits for "fcm_token" to be filled.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        assertTrue(waitFor { !IntegerConverter.preferences.getString("fcm_token", "").isNullOrEmpty() })
        logIn(login = login)
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        val token = IntegerConverter.preferences.getString("fcm_token", "")
        // The stored token must appear as a DeviceID among the DEMO01 user's devices on the
        // broker.
        assertTrue(broker.state.user("DEMO01")!!.devices.any { it.DeviceID == token })
    }

    @Test
    fun aBiometricLogInPassesOnlyWhenThePromptSucceeds() {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        restart() // on a device with a fingerprint
        val login = logIn()
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        val authenticate = next(login, AuthenticateActivity::class.java)
        tap(authenticate.findViewById(R.id.btnEnable))
        next(authenticate, DashboardActivity::class.java)
        restart()
        val again = AppStart.launch(app) as LoginActivity
        tap(again.findViewById(R.id.thumbprint))
        // Tapping the thumbprint alone must not log in. Nothing may start until the shadow prompt
        // reports success.
        assertFalse(waitFor(2) { shadowOf(again).peekNextStartedActivity() != null })
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(waitFor { shadowOf(again).peekNextStartedActivity() != null })
        next(again, DashboardActivity::class.java)
    }

    @Test
    fun theTermsLinkOpensTheTermsAndConditions() {
        val login = AppStart.launch(app)
        val tnc = login.findViewById<TextView>(R.id.tnc)
        val text = tnc.text as Spanned
        // single() fails unless the text has exactly one clickable span, and the text that span
        // covers must end in "Terms and Conditions".
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertTrue(text.substring(text.getSpanStart(link), text.getSpanEnd(link)).endsWith("Terms and Conditions"))
        link.onClick(tnc)
        val intent = shadowOf(login).nextStartedActivity
        // The link sends an ACTION_VIEW intent whose data ends in tncview.aspx, not a start of
        // WebviewActivity.
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.endsWith("tncview.aspx"))
    }

    @Test
    fun backWhileLoggingInCancelsItAndTheNextLogInGoesThrough() {
        val login = logIn()
        login.onBackPressed()
        // Back during log-in hides the frame. It must neither start the next screen nor finish the
        // login activity, and the later tap on submit must still log in.
        assertEquals(View.GONE, login.binding.frame.visibility)
        assertFalse(waitFor(3) { shadowOf(login).peekNextStartedActivity() != null })
        assertFalse(login.isFinishing)
        tap(login.findViewById(R.id.login_submit_btn))
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        next(login, DashboardActivity::class.java)
    }

    @Test
    fun aboutUsAndContactUsOpenTheBrokersPages() {
        val login = AppStart.launch(app) as LoginActivity
        mapOf(R.id.rlAboutUs to "AboutUs.aspx", R.id.rlContactUs to "ContactUs.aspx").forEach { (id, page) ->
            tap(login.findViewById(id))
            val web = next(login, WebviewActivity::class.java)
            // Each page loads in WebviewActivity at host_path followed by the page name.
            assertEquals(app.getString(R.string.host_path) + page, shadowOf(web.binding.webView).lastLoadedUrl)
        }
    }
}
