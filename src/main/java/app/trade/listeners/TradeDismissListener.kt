/*
 * Dismisses the trade activity's alert dialog on a debounced click, doing nothing if no dialog is
 * set.
 */
package app.trade.listeners

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class TradeDismissListener(private val activity: TradeActivity) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        activity.alertDialog?.dismiss()
    }
}
