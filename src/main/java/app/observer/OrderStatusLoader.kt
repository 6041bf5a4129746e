/*
 * Fetches an order's statuses off the main thread and hands three filtered lists to
 * WebSocketManager. The fetch runs OrderStatusCoroutine as an async block on the fragment's scope
 * with the IO dispatcher. load suspends until that result arrives, and the filtering then runs on
 * the Default dispatcher.
 */
package app.observer

import app.socket.WebSocketManager
import com.evmenex.mystock.activities.ui.order.OrderFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class OrderStatusLoader(private val fragment: OrderFragment, private val orderId: String) {
    suspend fun load() {
        val task = fragment.scope.async(Dispatchers.IO, block = OrderStatusCoroutine(orderId, fragment))
        val statusList = task.await()
        // Buckets are chosen by case-sensitive substring checks on statusDesc. A null statusDesc
        // keeps an item out of every list, and a status matching none of the phrases is dropped
        // too.
        withContext(Dispatchers.Default) {
            // Split the statuses into the open, matched and closed order lists
            WebSocketManager.updateOrderStatus(0, statusList.filter { status -> status.statusDesc != null && ((status.statusDesc!!.contains("Matched") &&
                status.quantity != status.matchedQty) || status.statusDesc!!.contains("Reduced") || status.statusDesc!!.contains("Queued.") || status.statusDesc!!.contains("Confirmed.") || status.statusDesc!!.contains("Pending.") || status.statusDesc!!.contains("Amended.") || status.statusDesc!!.contains("Modify rejected") || status.statusDesc!!.contains("Cancel rejected") || status.statusDesc!!.contains(
                "Amend rejected"
            ) || status.statusDesc!!.contains("Modified.")) })
            // Only "All matched." lands in index 1; a "Matched" order whose quantity still differs
            // from matchedQty stays in index 0.
            WebSocketManager.updateOrderStatus(1, statusList.filter { it.statusDesc != null && it.statusDesc!!.contains("All matched.") })
            WebSocketManager.updateOrderStatus(2, statusList.filter { it.statusDesc != null && (it.statusDesc!!.contains("Cancelled.") || it.statusDesc!!.contains("Removed.") || it.statusDesc!!.contains("Failed.") || it.statusDesc!!.contains("Expired.") || it.statusDesc!!.contains("Eliminated") ) })
        }
    }
}
