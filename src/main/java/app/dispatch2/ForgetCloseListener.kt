/*
 * Closes the forgot-password screen: a click reaching DebouncedClickListener's onSafeClick
 * finishes the ForgetPasswordActivity this listener holds.
 */
package app.dispatch2

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.forgetpassword.ForgetPasswordActivity

class ForgetCloseListener(val forgetPasswordActivity: ForgetPasswordActivity) :
    DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        forgetPasswordActivity.finish()
    }

}
