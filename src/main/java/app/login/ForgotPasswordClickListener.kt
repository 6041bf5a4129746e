/*
 * Starts ForgetPasswordActivity from the login screen on click; the intent first passes through
 * LaunchIntentConfigurer, which leaves it unchanged.
 */
package app.login

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.forgetpassword.ForgetPasswordActivity
import com.evmenex.mystock.activities.ui.login.LoginActivity

class ForgotPasswordClickListener (private val activity: LoginActivity) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        val intent = Intent(activity, ForgetPasswordActivity::class.java).apply {
            LaunchIntentConfigurer.invoke(this)
        }
        // A negative request code means no result is delivered back, so this acts like a plain
        // startActivity.
        activity.startActivityForResult(intent, -1)
    }

    // Adds nothing to the launch intent
    object LaunchIntentConfigurer : (Intent) -> Unit {
        override fun invoke(intent: Intent) {
        }
    }
}
