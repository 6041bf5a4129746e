package app.observer

import com.evmenex.mystock.activities.pojo.order.OrderHistory
import model.HeaderItem

class DateHeaderProvider(
    private val orders: List<OrderHistory>
) : header.DateHeaderProvider {
    override fun isHeader(position: Int): Boolean {
        // The first row always opens a date group; it has no row before it to compare with.
        if (position == 0) return true
        if (orders[position].date != null && orders[position - 1].date != null) {
            return orders[position].date != orders[position - 1].date
        }
        return false
    }

    override fun getHeader(position: Int): HeaderItem {
        return HeaderItem(orders[position].date ?: "", "")
    }
}
