/*
 * Builds the order status list on Dispatchers.IO in the activity's scope and suspends until it is
 * ready. It then replaces the adapter's items and refreshes the whole list; when orderListAdapter
 * is null, the result is dropped.
 */
package app.trade.listeners

import com.evmenex.mystock.activities.ui.trade.TradeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun TradeActivity.processOrderStatus(orderStatus: String) {

    val orderStatusList = scope.async(
        Dispatchers.IO,
        block = OrderStatusListCoroutine(orderStatus, this@processOrderStatus)
    ).await()

        orderListAdapter?.run {
            items = orderStatusList
            notifyDataSetChanged()
    }
}
