/*
 * Launches the account selection screen from the trade screen through the activity's result
 * launcher, so the chosen account comes back as an activity result.
 */
package app.trade.listeners

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class AccountSelectClickListener(
    private val activity: TradeActivity
) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        val returnIntent = Intent(activity, AccountSelectionActivity::class.java)
        returnIntent.putExtra("CLIENT_CODE", activity.clientCode)
        activity.resultLauncher.launch(returnIntent)
    }
}
