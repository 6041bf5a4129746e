/*
 * Closes the create-alert screen when the view is clicked, through DebouncedClickListener's
 * onSafeClick.
 */
package app.pricealert.search

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity

class FinishCreateAlertClickListener (private val activity: PriceAlertCreateActivity): DebouncedClickListener(){

    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
