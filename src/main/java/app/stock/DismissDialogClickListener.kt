/*
 * Closes the activity's legend dialog on click, and does nothing when no dialog is set.
 */
package app.stock

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.stock.StockActivity

class DismissDialogClickListener(private val activity: StockActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.legendDialog?.dismiss()
    }
}
