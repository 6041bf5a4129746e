package app.trade.listeners

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import java.util.Locale

/**
 * A picked date makes the order good till that date (validity 6) for the order type whose GTD item
 * opened the picker (expiryMode), and is kept as expiryDate in yyyyMMdd.
 */
class DatePickerListener(private val activity: TradeActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based.
        activity.expiryDate = String.format(Locale.US, "%04d%02d%02d", year, month + 1, dayOfMonth)
        activity.orderType = activity.expiryMode
        activity.validity = 6
        // Stop limit and limit-if-touch show the stop price field, as their day items do.
        when (activity.expiryMode) {
            1 -> {
                activity.fragmentTradeBinding.stopPriceLayout.visibility = View.VISIBLE
                activity.fragmentTradeBinding.stopPrice.hint = activity.getString(R.string.stop_price)
            }
            2 -> {
                activity.fragmentTradeBinding.stopPriceLayout.visibility = View.VISIBLE
                activity.fragmentTradeBinding.stopPrice.hint = activity.getString(R.string.trigger_price)
            }
            else -> activity.fragmentTradeBinding.stopPriceLayout.visibility = View.GONE
        }
    }
}
