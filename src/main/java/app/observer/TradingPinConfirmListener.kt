package app.observer

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import app.ui.DebouncedClickListener
import app.format.PriceFormatter
import app.socket.WebSocketManager
import java.util.Locale

class TradingPinConfirmListener(
    private val txtGroup: EditText,
    private val cxt: Context,
    private val fragment: OrderStatusFragment,
    private val item: OrderStatusItem
) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        val length = txtGroup.text.length
        if (length == 0) {
            Toast.makeText(cxt, cxt.getString(R.string.empty_trading_pin_field), Toast.LENGTH_LONG).show()
        } else {
            fragment.hideKeyboard(txtGroup)
            WebSocketManager.logonData?.apply {
                val pin = txtGroup.text.toString().uppercase(Locale.US)
                val enc = PriceFormatter.xorEncode(pin, cxt.getString(R.string.cipher))
                tradingKey = enc
            }
            fragment.dialog?.dismiss()
            OrderStatusFragment.reduceOrder(fragment, item)
        }
    }
}
