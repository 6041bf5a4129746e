/*
 * Opens the account selection screen when the view is clicked, passing the hosting activity's
 * current client code as the "CLIENT_CODE" extra through the activity's own result launcher.
 */
package app.jallatix

import android.content.Intent
import android.view.View
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity
import com.evmenex.mystock.activities.ui.document.JallaTixActivity
import app.ui.DebouncedClickListener

class AccountSelectClickListener(private val activity: JallaTixActivity) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        val intent = Intent(activity, AccountSelectionActivity::class.java)
        intent.putExtra("CLIENT_CODE", activity.clientCode)

        activity.accountSelectLauncher.launch(intent)
    }
}
