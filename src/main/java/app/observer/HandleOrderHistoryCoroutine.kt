package app.observer

import com.evmenex.mystock.activities.pojo.order.OrderHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

// Reformats the order dates on a background dispatcher, then refilters the list
suspend fun OrderHistoryFragment.handleOrderHistoryCoroutine(response: MutableList<OrderHistory>) {
    orderHistory = scope.async(Dispatchers.IO) {
        formatOrderDates(response)
    }.await()

    applyFilter()
}
