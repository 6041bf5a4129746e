/*
 * Opens the alert search screen for a new alert, passing as NEW_ALERT_ID one more than the highest
 * id in the current list.
 */
package app.pricealert.search

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.pojo.price_alert.PriceAlert
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity

class AddAlertClickListener (private val activity: PriceAlertActivity): DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        // Alerts with a null id keep the running maximum. With ids 3 and 7 the result is 8, and an
        // empty list gives 1. With no adapter the value is null.
        val alertId: Int? = activity.adapter?.alerts?.fold(0){ maxId: Int, alert: PriceAlert ->
            alert.id?.toInt()?.let { if(it>maxId) it else maxId }?: maxId
        }?.plus(1)
        activity.launcher.launch(
            Intent(activity, PriceAlertSearchActivity::class.java).apply{
                putExtra("NEW_ALERT_ID", alertId)
            }
        )
    }
}
