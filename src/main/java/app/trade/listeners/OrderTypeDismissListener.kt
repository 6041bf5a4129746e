package app.trade.listeners

import android.content.DialogInterface
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import java.util.Locale

/**
 * Shows the chosen order type and validity on the form once the order type sheet closes, in the
 * "Limit (Day)" form that the buy, sell and modality listeners reset it to.
 */
class OrderTypeDismissListener(private val activity: TradeActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val type = when (activity.orderType) {
            1 -> activity.getString(R.string.stop_limit)
            2 -> activity.getString(R.string.limit_if_touch)
            3 -> activity.getString(R.string.idss)
            else -> activity.getString(R.string.limit)
        }
        val validity = when (activity.validity) {
            1 -> activity.getString(R.string.label_next_day)
            6 -> activity.getString(R.string.label_gtd)
            else -> activity.getString(R.string.label_day)
        }
        activity.fragmentTradeBinding.orderType.text = String.format(Locale.US, "%s (%s)", type, validity)
    }
}
