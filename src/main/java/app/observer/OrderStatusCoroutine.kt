/*
 * Parses a '*'-delimited order status message into order status items, filling 23 fields per item
 * in a fixed order. Commas are removed first, so a value such as 1,000 becomes 1000. The two
 * leading pieces and the trailing piece are treated as framing and are not stored.
 */
package app.observer

import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import com.evmenex.mystock.activities.ui.order.OrderFragment
import kotlinx.coroutines.CoroutineScope

class OrderStatusCoroutine(val orderStatusText: String, val fragment: OrderFragment) : suspend (CoroutineScope) -> ArrayList<OrderStatusItem> {

    override suspend operator fun invoke(scope: CoroutineScope): ArrayList<OrderStatusItem> {
        val groupedList = ArrayList<OrderStatusItem>()
        // "a*b*c*d*e" splits into five pieces. The filter below keeps indices 2 and 3, which are c
        // and d.
        val trimmedInput = orderStatusText.replace(",", "").split("*")
        val contentList = trimmedInput.filterIndexed { index, _ -> index in 2 until trimmedInput.size - 1 }
        val trimmedArray = contentList.toTypedArray()
        lateinit var pojo: OrderStatusItem
        // Counts which field of the current item the next value fills. It cycles through 0 to 22.
        var filedName = 0

        // Every 23 consecutive values form one item, and the value's position in that cycle
        // decides its field.
        trimmedArray.forEachIndexed { index, _ ->
            // For the first value
            if (filedName == 0) {
                pojo = OrderStatusItem()
            }

            when (filedName) {
                0 -> {
                    pojo.orderStatusKey = trimmedArray[index]
                }
                1 -> {
                    pojo.placeOrderDate = trimmedArray[index]
                }
                2 -> {
                    pojo.lastUpdateDate = trimmedArray[index]
                }
                3 -> {
                    pojo.time = trimmedArray[index]
                }
                4 -> {
                    pojo.entryTime = trimmedArray[index]
                }
                5 -> {
                    pojo.lastUpdateTime = trimmedArray[index]
                }
                6 -> {
                    pojo.orderType = trimmedArray[index]
                }
                7 -> {
                    pojo.stockCode = trimmedArray[index]
                }
                8 -> {
                    pojo.stockName = trimmedArray[index]
                }
                9 -> {
                    pojo.sector = trimmedArray[index]
                }
                10 -> {
                    pojo.quantity = trimmedArray[index]
                }
                11 -> {
                    pojo.matchedQty = trimmedArray[index]
                }
                12 -> {
                    pojo.matchedAmt = trimmedArray[index]
                }
                13 -> {
                    pojo.lotSize = trimmedArray[index]
                }
                14 -> {
                    pojo.reference = trimmedArray[index]
                }
                15 -> {
                    pojo.price = trimmedArray[index]
                }
                16 -> {
                    pojo.status = trimmedArray[index]
                }
                17 -> {
                    pojo.statusDesc = trimmedArray[index]
                }
                18 -> {
                    pojo.statusType = trimmedArray[index]
                }
                19 -> {
                    pojo.reducibleQty = trimmedArray[index]
                }
                20 -> {
                    pojo.stopLimit = trimmedArray[index]
                }
                21 -> {
                    pojo.orderEntry = trimmedArray[index]
                }
                22 -> {
                    pojo.modality = trimmedArray[index]
                }
            }

            filedName++

            // After checking the last value (22),
            // reset to 0
            if (filedName > 22) {
                // An item is added only once all 23 fields are set. With 50 values, two items are
                // returned, and the final 4 values are discarded along with the incomplete item.
                groupedList.add(pojo)
                filedName = 0
            }
        }

        return groupedList
    }
}
