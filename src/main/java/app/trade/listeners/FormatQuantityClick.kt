/*
 * On a debounced tap, rewrites the stop price field with PriceFormatter.roundUpToTick applied to
 * its current text; the quantity field is left unchanged.
 */
package app.trade.listeners

import android.view.View
import app.format.PriceFormatter
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class FormatQuantityClick(private val activity: TradeActivity) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        activity.fragmentTradeBinding.stopPrice.setText(
            PriceFormatter.roundUpToTick(activity.fragmentTradeBinding.stopPrice.text.toString())
        )
    }
}
