/*
 * Debounced tap handler that only closes the trade activity's current alert dialog; with no dialog
 * held, the tap does nothing.
 */
package app.trade.listeners

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class DismissDialogClick(private val activity: TradeActivity) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        if (activity.alertDialog != null) {
            activity.alertDialog?.dismiss()
        }
    }
}
