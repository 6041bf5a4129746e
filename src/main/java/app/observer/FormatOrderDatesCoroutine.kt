/*
 * Rewrites each order's date in place from its orderDate, parsing MM/dd/yyyy HH:mm:ss and
 * formatting dd-MMM-yyyy in US locale, and returns the same list.
 */
package app.observer

import com.evmenex.mystock.activities.pojo.order.OrderHistory
import java.text.SimpleDateFormat
import java.util.Locale

suspend fun formatOrderDates(items: MutableList<OrderHistory>): MutableList<OrderHistory> {
    items.forEach { item ->
        val orderDate = item.orderDate ?: return@forEach
        // A null orderDate leaves date untouched; unparseable text gives an empty date.
        item.date = try {
            val inum = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)
            val onum = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
            inum.parse(orderDate)?.let { date ->
                onum.format(date)
            } ?: ""
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }
    return items
}
