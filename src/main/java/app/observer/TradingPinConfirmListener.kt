package app.observer

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import com.evmenex.mystock.activities.ui.order.OrderDetailsActivity
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import app.ui.DebouncedClickListener
import app.format.PriceFormatter
import app.socket.WebSocketManager
import java.util.Locale

/**
 * OK of the trading PIN dialog, on the orders tab (fragment), the order details (its modify) and
 * on the trade screen (no fragment; a null item there means the PIN is for placing the form's order).
 */
class TradingPinConfirmListener(
    private val txtGroup: EditText,
    private val cxt: Context,
    private val fragment: OrderStatusFragment?,
    private val item: OrderStatusItem?
) : DebouncedClickListener() {
    constructor(txtGroup: EditText, activity: TradeActivity, item: OrderStatusItem?) : this(txtGroup, activity, null, item)

    override fun onSafeClick(v: View) {
        val length = txtGroup.text.length
        if (length == 0) {
            Toast.makeText(cxt, cxt.getString(R.string.empty_trading_pin_field), Toast.LENGTH_LONG).show()
        } else {
            fragment?.hideKeyboard(txtGroup)
            WebSocketManager.logonData?.apply {
                val pin = txtGroup.text.toString().uppercase(Locale.US)
                val enc = PriceFormatter.xorEncode(pin, cxt.getString(R.string.cipher))
                tradingKey = enc
            }
            if (fragment != null) {
                fragment.dialog?.dismiss()
                OrderStatusFragment.reduceOrder(fragment, item!!)
            } else if (cxt is OrderDetailsActivity) {
                cxt.alertDialog?.dismiss()
                OrderDetailsActivity.sendModify(cxt)
            } else {
                val activity = cxt as TradeActivity
                activity.hideKeyboard(activity)
                activity.alertDialog?.dismiss()
                // The same sends as PlaceOrderClickListener makes with a stored trading key.
                if (item != null) {
                    TradeActivity.reduceCancelOrder(activity, item)
                } else when (activity.validity) {
                    0,
                    6 -> activity.placeOrder(null)
                    1 -> activity.placeOrder(activity.expiryDate)
                }
            }
        }
    }
}
