package app.observer

import android.view.View
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import app.ui.DebouncedClickListener
import app.format.IntegerConverter
import app.socket.WebSocketManager

/**
 * Closes the current dialog, then decides how to cancel the item. Only with skip_trading_pin set
 * and a non-empty stored trading key does it call reduceOrder directly; otherwise it asks for the
 * PIN.
 */
class TradingPinGateListener(
    private val fragment: OrderStatusFragment,
    private val item: OrderStatusItem
) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        fragment.dialog?.dismiss()
        val sharedPrefs = IntegerConverter.preferences
        val skipPin = sharedPrefs.getBoolean("skip_trading_pin", false)

        if (skipPin) {
            // With skip set but no logon data, nothing further happens after the dialog is
            // dismissed.
            val logonData = WebSocketManager.logonData
            if (logonData != null) {
                val tradingKey = logonData.tradingKey
                if (tradingKey.isNullOrEmpty()) {
                    OrderStatusFragment.showTradingPinDialog(fragment, item)
                } else {
                    OrderStatusFragment.reduceOrder(fragment, item)
                }
            }
        } else {
             OrderStatusFragment.showTradingPinDialog(fragment, item)
        }
    }
}
