/*
 * Closes the trade screen on a debounced click by calling finish() on the TradeActivity it was
 * given.
 */
package app.trade.listeners

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.trade.TradeActivity

internal class FinishActivityClickListener(private val tradeActivity: TradeActivity) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        tradeActivity.finish()
    }
}
