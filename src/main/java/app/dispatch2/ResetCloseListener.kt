/*
 * Closes the reset screen: a click reaching DebouncedClickListener's onSafeClick finishes the
 * ResetPasswordActivity this listener holds.
 */
package app.dispatch2

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.forgetpassword.ResetPasswordActivity

class ResetCloseListener(val resetPasswordActivity: ResetPasswordActivity) :
    DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        resetPasswordActivity.finish()
    }

}
