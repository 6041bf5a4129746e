/*
 * Suspends for 1500 * 2 = 3000 ms, then posts an OrderStatusAction with action 1 into the shared
 * orderStatus LiveData, skipping it when liveData is null.
 */
package app.observer

import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.order.OrderStatusAction
import kotlinx.coroutines.delay

class OrderCancellationNotifier {
    suspend fun notifyCancellation() {
        delay(1500 * 2)
        val orderStatusAction = OrderStatusAction()
        orderStatusAction.action = 1
        WebSocketManager.liveData?.orderStatus?.value = orderStatusAction
    }
}
