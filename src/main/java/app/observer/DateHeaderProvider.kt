package app.observer

import com.evmenex.mystock.activities.pojo.order.OrderHistory
import model.HeaderItem

class DateHeaderProvider(
    private val orders: MutableList<OrderHistory>
) : header.DateHeaderProvider {
    override fun isHeader(position: Int): Boolean {
        if (orders[position].date != null && orders[position - 1].date != null) {
            return orders[position].date != orders[position - 1].date
        }
        return false
    }

    override fun getHeader(position: Int): HeaderItem {
        return HeaderItem(orders[position].date ?: "", "")
    }
}
