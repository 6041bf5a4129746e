/*
 * Checks the biometric offer that follows a log-in, using the shared AppTest helpers. With the
 * biometric shadow reporting a usable sensor, the first log-in leads to AuthenticateActivity.
 * Declining there must be remembered across a restart, so the second log-in goes straight to the
 * dashboard.
 */
package com.evmenex.mystock.activities.ui.authenticate

import android.hardware.biometrics.BiometricManager
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

class AuthenticateTest : AppTest() {
    @Test
    fun notNowOpensTheDashboardAndIsNotAskedAgain() {
        // The flag is set before restart(), so the app that starts afresh reads a device that can
        // authenticate.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        restart() // on a device with a fingerprint
        val login = logIn()
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        val authenticate = next(login, AuthenticateActivity::class.java)
        tap(authenticate.findViewById(R.id.btnNotNow))
        next(authenticate, DashboardActivity::class.java)
        restart()
        val again = logIn()
        assertTrue(waitFor { shadowOf(again).peekNextStartedActivity() != null })
        // The first log-in led to AuthenticateActivity, but this one names DashboardActivity, so
        // the offer must not come again.
        next(again, DashboardActivity::class.java)
    }
}
