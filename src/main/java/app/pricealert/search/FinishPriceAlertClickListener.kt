/*
 * Closes the price-alert list screen when the view is clicked, through DebouncedClickListener's
 * onSafeClick.
 */
package app.pricealert.search

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity

class FinishPriceAlertClickListener (private val activity: PriceAlertActivity): DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
