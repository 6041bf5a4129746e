/*
 * Flips the login badge between full and half opacity on each click; proceedLogon later treats
 * full opacity as the choice to store the user id.
 */
package app.login

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.login.LoginActivity

class AlphaToggleClickListener (private val activity: LoginActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val binding = activity.binding

        if (binding.badge.alpha == 1.0f) {
            binding.badge.alpha = 0.5f
        } else {
            binding.badge.alpha = 1.0f
        }
    }
}
