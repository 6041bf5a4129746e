/*
 * Sends a debounced click on the back control to the search activity's back-press handling.
 */
package app.pricealert.search

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity

class BackClickListener(private val activity: PriceAlertSearchActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.onBackPressed()
    }
}
