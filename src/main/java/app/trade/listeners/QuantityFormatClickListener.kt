/*
 * On tap, rounds the order price field's current text down to the price tick with PriceFormatter
 * and puts the result back in the field.
 */
package app.trade.listeners

import android.view.View
import app.format.PriceFormatter
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class QuantityFormatClickListener(
    private val activity: TradeActivity
) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        val binding = activity.fragmentTradeBinding

        binding.orderPrice.apply {
            setText(PriceFormatter.roundDownToTick(text.toString()))
        }
    }
}
