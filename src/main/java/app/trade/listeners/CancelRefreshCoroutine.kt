/*
 * After a three-second delay, reloads the logged-on user's order status summary; it does nothing
 * when no user id is known.
 */
package app.trade.listeners

import app.socket.WebSocketManager
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import kotlinx.coroutines.delay

class CancelRefreshCoroutine(private val activity: TradeActivity) {
    suspend fun refresh() {
        delay(3000)
        WebSocketManager.logonData?.userId?.let {
            activity.loadOrderStatusSummary(it)
        }
    }
}
