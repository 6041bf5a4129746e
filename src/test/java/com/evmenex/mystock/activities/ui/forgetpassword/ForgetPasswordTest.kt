/*
 * Walks the forgotten-password flow end to end against the test broker. The steps are user id and
 * email, then three security answers, then a new password typed twice, each waiting for the next
 * activity before going on. After the success dialog is closed, a log-in without the new password
 * must be refused with WRONG_LOGIN. A log-in with "newpass99" must reach the dashboard, showing
 * the broker now holds the changed password.
 */
package com.evmenex.mystock.activities.ui.forgetpassword

import android.widget.EditText
import com.evmenex.mystock.activities.AppStart
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.login.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.WRONG_LOGIN

class ForgetPasswordTest : AppTest() {
    @Test
    fun forgotThenAnswersThenResetChangeThePasswordTheNextLogInNeeds() {
        val login = AppStart.launch(app)
        tap(login.findViewById(R.id.forget_password_pin_txt))
        val forget = next(login, ForgetPasswordActivity::class.java)
        forget.findViewById<EditText>(R.id.user_id).setText("DEMO01")
        forget.findViewById<EditText>(R.id.email).setText("demo@example.com")
        tap(forget.findViewById(R.id.btnSubmit))
        assertTrue(waitFor { shadowOf(forget).peekNextStartedActivity() != null })
        val answer = next(forget, AnswerActivity::class.java)
        // The answers are set by view id, and the broker must accept these three for the reset
        // screen to open.
        mapOf(R.id.answer1 to "greenfield", R.id.answer2 to "blue", R.id.answer3 to "ipoh")
            .forEach { (id, text) -> answer.findViewById<EditText>(id).setText(text) }
        tap(answer.findViewById(R.id.btnSubmit))
        assertTrue(waitFor { shadowOf(answer).peekNextStartedActivity() != null })
        val reset = next(answer, ResetPasswordActivity::class.java)
        reset.findViewById<EditText>(R.id.new_password).setText("newpass99")
        reset.findViewById<EditText>(R.id.c_new_password).setText("newpass99")
        tap(reset.findViewById(R.id.btnSubmit))
        assertTrue(waitFor { shownMessage() == app.getString(R.string.success_password_changed) })
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_notice_dialog_ok_btn))
        // This log-in goes through the login screen that the reset step starts, with logIn's own
        // password rather than the new one.
        logIn(login = next(reset, LoginActivity::class.java))
        assertTrue(waitFor { shownMessage() == WRONG_LOGIN })
        val again = logIn(password = "newpass99")
        assertTrue(waitFor { shadowOf(again).peekNextStartedActivity() != null })
        next(again, DashboardActivity::class.java)
    }
}
