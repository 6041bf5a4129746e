/*
 * On tap, asks the trade activity to show its order type selection dialog.
 */
package app.trade.listeners

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class ReloadClickListener(
    private val activity: TradeActivity
) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        activity.showOrderTypeDialog()
    }
}
