/*
 * On a debounced tap, replaces the stop price field's text with the result of
 * PriceFormatter.roundDownToTick applied to that text; no dialog is touched.
 */
package app.trade.listeners

import android.view.View
import app.format.PriceFormatter
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class FormatPriceClick(private val activity: TradeActivity) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        activity.fragmentTradeBinding.stopPrice.setText(
            PriceFormatter.roundDownToTick(activity.fragmentTradeBinding.stopPrice.text.toString())
        )
    }
}
