/*
 * On a debounced tap, closes any open dialog on the trade screen and then empties the order
 * quantity field, in that order.
 */
package app.trade.listeners

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class ClearInputClick(private val activity: TradeActivity) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        if (activity.alertDialog != null) {
            activity.alertDialog?.dismiss()
        }
        activity.fragmentTradeBinding.orderQuantity.setText("")
    }
}
