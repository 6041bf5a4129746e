package app.trade.listeners

import android.content.DialogInterface
import com.evmenex.mystock.activities.ui.trade.TradeActivity

/**
 * The expiry picker opens after the order type sheet has closed, so its own dismissal updates the
 * order type label again, showing GTD when a date was picked.
 */
class DatePickerDismissListener(private val activity: TradeActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        OrderTypeDismissListener(activity).onDismiss(dialog)
    }
}
