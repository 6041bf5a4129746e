package app.account

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity
import com.evmenex.mystock.activities.ui.account.AccountSummaryActivity

/**
 * Account selection launcher for account summary.
 * Launches account selection screen for switching between accounts.
 * 
 * @param activity The activity starting the selection screen
 */
class AccountSelectionLauncher(private val activity: AccountSummaryActivity) : DebouncedClickListener() {
    
    override fun onSafeClick(v: View) {
        val intent = Intent(activity, AccountSelectionActivity::class.java)
        // Hands the current client code to the selection screen. The chosen account comes back
        // through selectAccountLauncher.
        intent.putExtra("CLIENT_CODE", activity.clientCode)
        activity.selectAccountLauncher.launch(intent)
    }
}
