/*
 * Called with a tapped alert, this opens the create screen through the activity's launcher. The
 * result comes back to PriceAlertActivity.
 */
package app.pricealert.search

import android.content.Intent
import com.evmenex.mystock.activities.pojo.price_alert.PriceAlert
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity

class EditAlertAction(private val activity: PriceAlertActivity): (PriceAlert) -> Unit {
    override fun invoke(item: PriceAlert) {
        activity.launcher.launch(
            Intent(activity, PriceAlertCreateActivity::class.java).apply {
                // The create screen reads the alert under this key to show it for editing.
                putExtra("PRICE_ALERT", item)
            }
        )
    }
}
