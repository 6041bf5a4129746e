/*
 * Handles a tap that starts cancelling one order. It first closes the activity's open dialog, then
 * either calls TradeActivity.reduceCancelOrder straight away or asks for the trading PIN through
 * showTradingPinDialog, passing it the same order.
 */
package app.trade.listeners

import android.view.View
import app.format.IntegerConverter
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.pojo.logon.LogonData
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class CancelOrderClick(private val activity: TradeActivity, private val order: OrderStatusItem) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        if (activity.alertDialog != null) {
            activity.alertDialog?.dismiss()
        }

        // The PIN dialog is skipped only when allowed and a trading key is stored
        if (IntegerConverter.preferences.getBoolean("skip_trading_pin", false)) {
            // If the preference is on but no logon data is held, neither branch runs, and the tap
            // does nothing beyond closing the dialog.
            val logonData: LogonData? = WebSocketManager.logonData
            if (logonData != null) {
                val tradingKey = logonData.tradingKey
                if (tradingKey != null && tradingKey.isNotEmpty()) {
                    TradeActivity.reduceCancelOrder(activity, order)
                } else {
                    activity.showTradingPinDialog(order)
                }
            }
        } else {
            activity.showTradingPinDialog(order)
        }
    }
}
