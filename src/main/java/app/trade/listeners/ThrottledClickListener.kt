/*
 * Refreshes the order status summary on a debounced click and throttles the odRefresh button while
 * doing so. The button is disabled and dimmed at once, and a coroutine in the activity's scope
 * restores it three seconds later.
 */
package app.trade.listeners

import android.view.View
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ThrottledClickListener(private val tradeActivity: TradeActivity) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        tradeActivity.fragmentTradeBinding.odRefresh.apply {
            isEnabled = false
            alpha = 0.5f
        }

        val wsm = WebSocketManager
        // When there is no logon data or no userId, no request is sent, but the button still stays
        // disabled for the full delay.
        wsm.logonData?.userId?.let {
            tradeActivity.loadOrderStatusSummary(
                it
            )
        }

        // re-enable the button after three seconds
        tradeActivity.scope.launch {
            // delay suspends without blocking the thread; if the scope is cancelled first, the
            // coroutine stops here and the button is not re-enabled by this code.
            delay(3_000L)
            try {
                tradeActivity.fragmentTradeBinding.odRefresh.apply {
                    isEnabled = true
                    alpha = 1f
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }
}
