/*
 * Opens DashboardActivity from the trade screen on a debounced click. DashboardIntentInitializer
 * prepares the intent before it is started, and it is kept as a reusable object rather than an
 * inline lambda.
 */
package app.trade.listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.trade.TradeActivity

internal class OpenDashboardClickListener(private val tradeActivity: TradeActivity) :
    DebouncedClickListener() {

    internal object DashboardIntentInitializer : (Intent) -> Unit {
        override fun invoke(intent: Intent) {
            // Assigning flags replaces any flags the intent already had rather than adding to
            // them.
            intent.flags =
                Intent.FLAG_ACTIVITY_FORWARD_RESULT or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
            intent.putExtra("REORDER_FROM_TRADE", true)
        }
    }

    override fun onSafeClick(view: View) {
        val activity: Activity = tradeActivity
        val intent = Intent(activity, DashboardActivity::class.java)
        DashboardIntentInitializer.invoke(intent)
        // A negative request code means no result for this launch is delivered to
        // onActivityResult.
        activity.startActivityForResult(intent, -1)
    }
}
