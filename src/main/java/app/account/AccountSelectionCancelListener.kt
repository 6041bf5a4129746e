package app.account

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity

/**
 * Account selection cancel action listener.
 * Closes the activity without selecting an account.
 * 
 * @param activity The activity to close
 */
class AccountSelectionCancelListener(
    private val activity: AccountSelectionActivity
) : DebouncedClickListener() {
    
    /**
     * Finishes without calling setResult, so the caller gets the default canceled result and no
     * extras.
     */
    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
