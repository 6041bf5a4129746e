/*
 * Parses a star-separated order status string into order status items for the stock currently
 * shown by the trade activity. Commas are stripped first, and the outer header and trailer fields
 * are removed. The remaining fields are read in fixed groups of 23, and each field is assigned by
 * its position to one item property. Only complete groups whose stock code equals the activity's
 * stock code are returned, in input order.
 */
package app.trade.listeners

import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Implemented as a suspend function type, so an instance can be passed wherever a suspend function
 * taking a CoroutineScope is expected; each call builds a new list.
 */
class OrderStatusListCoroutine(private val input: String, private val activity: TradeActivity) : suspend (CoroutineScope) -> ArrayList<OrderStatusItem> {
    override suspend fun invoke(scope: CoroutineScope): ArrayList<OrderStatusItem> {
        val output = ArrayList<OrderStatusItem>()
        // Stripping commas also joins thousands separators, so a field such as 1,000 is stored as
        // 1000.
        val data = input.replace(",", "")
        val response = data.split("*").toTypedArray()
        // Drop the two leading header fields and the trailing field
        val array = ArrayList<String>()
        for (index in response.indices) {
            // With three or fewer fields nothing is kept, so an empty list results.
            if (index > 1 && index < (response.size - 1)) {
                array.add(response[index])
            }
        }
        val items = array.toTypedArray()
        // Each order status record spans 23 consecutive fields
        var nextStep = 0
        // nextStep is the field's position within the current record, and a fresh item is created
        // whenever it returns to 0.
        var item = OrderStatusItem()
        var i = 0
        while (i < items.size) {
            if (nextStep == 0) {
                item = OrderStatusItem()
            }
            when (nextStep) {
                0 -> {
                    item.orderStatusKey = items[i]
                }
                1 -> {
                    item.placeOrderDate = items[i]
                }
                2 -> {
                    item.lastUpdateDate = items[i]
                }
                3 -> {
                    item.time = items[i]
                }
                4 -> {
                    item.entryTime = items[i]
                }
                5 -> {
                    item.lastUpdateTime = items[i]
                }
                6 -> {
                    item.orderType = items[i]
                }
                7 -> {
                    item.stockCode = items[i]
                }
                8 -> {
                    item.stockName = items[i]
                }
                9 -> {
                    item.sector = items[i]
                }
                10 -> {
                    item.quantity = items[i]
                }
                11 -> {
                    item.matchedQty = items[i]
                }
                12 -> {
                    item.matchedAmt = items[i]
                }
                13 -> {
                    item.lotSize = items[i]
                }
                14 -> {
                    item.reference = items[i]
                }
                15 -> {
                    item.price = items[i]
                }
                16 -> {
                    item.status = items[i]
                }
                17 -> {
                    item.statusDesc = items[i]
                }
                18 -> {
                    item.statusType = items[i]
                }
                19 -> {
                    item.reducibleQty = items[i]
                }

                20 -> {
                    item.stopLimit = items[i]
                }

                21 -> {
                    item.orderEntry = items[i]
                }
                22 -> {
                    item.modality = items[i]
                }
            }
            nextStep++
            if (nextStep > 22) {
                nextStep = 0
                if (item.stockCode == activity.stockCode) {
                    output.add(item)
                }
            }
            i++
        }

        return output
    }
}
