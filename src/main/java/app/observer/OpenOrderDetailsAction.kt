/*
 * Opens the order details screen for a tapped order status item, implemented as a plain function
 * object so it can be passed wherever an (OrderStatusItem) -> Unit callback is expected.
 */
package app.observer

import android.content.Intent
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import com.evmenex.mystock.activities.ui.order.OrderDetailsActivity

class OpenOrderDetailsAction(private val fragment: OrderStatusFragment): (OrderStatusItem) -> Unit {
    override fun invoke(item: OrderStatusItem) {
        try {
            val context = fragment.requireContext()
            val openOrderDetailsActivity =
                Intent(
                    context, OrderDetailsActivity::class.java
                )
            // The stock code, name, status key and status text travel as four separate
            // string-keyed extras.
            openOrderDetailsActivity.putExtra("STOCK_CODE", item.stockCode)
            openOrderDetailsActivity.putExtra("STOCK_NAME", item.stockName)
            openOrderDetailsActivity.putExtra("STATUS_KEY", item.orderStatusKey)
            openOrderDetailsActivity.putExtra("STATUS", item.statusDesc)
            context.startActivity(
                openOrderDetailsActivity
            )
        } catch (exception: Exception) {
            // Any failure, such as requireContext throwing after the fragment is detached, is only
            // printed, so the tap does nothing.
            exception.printStackTrace()
        }
    }
}
