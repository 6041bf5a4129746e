/*
 * Clears both inputs of the reset page currently shown in the activity's pager. It finds that
 * page's fragment by the tag FragmentStateAdapter gives it, "f" plus the item id, so page 1 is
 * looked up as "f1".
 */
package app.dispatch2

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.forgetpassword.ResetPasswordActivity

class ResetPageSubmitListener(val resetPasswordActivity: ResetPasswordActivity) :
    DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        val fragment: Fragment? = resetPasswordActivity.supportFragmentManager
            .findFragmentByTag("f" + resetPasswordActivity.binding.pager.currentItem)
        // A page that has not been created yet returns null and nothing happens; a fragment of any
        // other type under that tag makes the cast throw.
        if (fragment != null) {
            (fragment as ResetPasswordFragment).clearInputs()
        }
    }

}
