/*
 * Launches the manifest's launcher activity with no broker replacement running. It checks that the
 * screen is LoginActivity and that it shows the login text and, in brackets, the hint of the empty
 * user-id field.
 */
package com.evmenex.mystock.activities

import com.evmenex.mystock.activities.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun theLauncherShowsTheLoginForm() {
        val app = RuntimeEnvironment.getApplication()
        val activity = AppStart.launch(app)
        assertEquals(LoginActivity::class.java, activity.javaClass)
        val texts = AppStart.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.login)))
        assertTrue(texts.toString(), texts.contains("[${app.getString(R.string.user_id)}]"))
    }
}
