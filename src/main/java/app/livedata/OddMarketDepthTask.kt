/*
 * Builds the buy and sell queue lists for one instrument's odd-lot market depth and totals the
 * quantities across the top levels. Prices, quantities and order counts arrive per side as
 * parallel arrays matched by index, and each price becomes one QueueItem. The number of levels
 * counted in each total is read from WebSocketManager.logonData when the depth is built.
 */
package app.livedata

import app.socket.WebSocketManager
import app.format.PriceFormatter
import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem
import com.evmenex.mystock.activities.websocket.message.formatted.OddMarketDepthObj
import com.evmenex.mystock.activities.websocket.message.origin.OriOddMktDepthObj
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

/**
 * Processes an OddMarketDepth payload. The pure
 * conversion of [OriOddMktDepthObj] into a [OddMarketDepthObj] lives in
 * [buildOddMarketDepth]; [run] deserializes + dispatches to the per-instrument
 * LiveData in `WSLiveData.oddMarketDepthByIndex`.
 */
class OddMarketDepthTask(private val payload: JsonObject) : Runnable {

    fun buildOddMarketDepth(orioddMarketDepthObj: OriOddMktDepthObj): OddMarketDepthObj {
        val buyQueues = ArrayList<QueueItem>()
        val sellQueues = ArrayList<QueueItem>()

        // Only the first mktDepthLevel entries of each quantity array feed these totals; every
        // level still gets its own QueueItem.
        var totalBuyQty: Int = 0
        var totalSellQty: Int = 0
        // Number of levels counted in the totals; 3 when the logon value isn't a number
        val mktDepthLevel = WebSocketManager.logonData?.mktDepthLevel?.let {
            val isNumber = try {
                it.toIntOrNull() != null
            } catch (e: Exception) {
                false
            }
            if (isNumber) it.toInt() else 3
        } ?: 0
        // Each buy price becomes one QueueItem in price-array order. When the quantity or order
        // array is null or shorter, those fields stay unset on the items it does not reach.
        orioddMarketDepthObj.bestBuyPrice?.let { bestBuyPrices ->
            for (index in bestBuyPrices.indices) {
                val queueItem = QueueItem()
                queueItem.price = PriceFormatter.formatPrice(bestBuyPrices[index])
                queueItem.priceInt = bestBuyPrices[index]

                orioddMarketDepthObj.bestBuyQty?.let { bestBuyQties ->
                    if (index < bestBuyQties.size) {
                        // With quantities 100, 200, 300, 400 and a depth level of 3, indices 0 to
                        // 2 are summed, giving totalBuyQty 600.
                        if (index < mktDepthLevel) totalBuyQty += bestBuyQties[index]
                        queueItem.quantity = PriceFormatter.formatThousands(bestBuyQties[index])
                        queueItem.quantityLong = bestBuyQties[index].toLong()
                    }
                }

                orioddMarketDepthObj.bestBuyOrder?.let { bestBuyOrders ->
                    if (index < bestBuyOrders.size) {
                        queueItem.totalTransactions =
                            PriceFormatter.formatThousands(bestBuyOrders[index])
                        queueItem.totalTransInt = bestBuyOrders[index]
                    }
                }
                buyQueues.add(queueItem)
            }
        }
        // The sell side mirrors the buy side, and its own total is capped by the same
        // mktDepthLevel.
        orioddMarketDepthObj.bestSellPrice?.let { bestSellPrices ->
            for (index in bestSellPrices.indices) {
                val queueItem = QueueItem()
                queueItem.price = PriceFormatter.formatPrice(bestSellPrices[index])
                queueItem.priceInt = bestSellPrices[index]

                orioddMarketDepthObj.bestSellQty?.let { bestSellQties ->
                    if (index < bestSellQties.size) {
                        if (index < mktDepthLevel) totalSellQty += bestSellQties[index]
                        queueItem.quantity = PriceFormatter.formatThousands(bestSellQties[index])
                        queueItem.quantityLong = bestSellQties[index].toLong()
                    }
                }

                orioddMarketDepthObj.bestSellOrder?.let { bestSellOrders ->
                    if (index < bestSellOrders.size) {
                        queueItem.totalTransactions =
                            PriceFormatter.formatThousands(bestSellOrders[index])
                        queueItem.totalTransInt = bestSellOrders[index]
                    }
                }
                sellQueues.add(queueItem)
            }
        }
        return OddMarketDepthObj().also {
            it.stockIndex = orioddMarketDepthObj.stockIndex
            it.buyQueueList = buyQueues
            it.sellQueueList = sellQueues
            // Totals are formatted with formatThousands; queueChange is passed through unchanged
            // from the raw object.
            it.totalBuyQty = PriceFormatter.formatThousands(totalBuyQty)
            it.totalSellQty = PriceFormatter.formatThousands(totalSellQty)
            it.queueChange = orioddMarketDepthObj.queueChange
        }
    }

    override fun run() {
        // Only JsonSyntaxException is caught and logged; any other exception leaves run.
        try {
            val orioddMarketDepth = Gson().fromJson(payload, OriOddMktDepthObj::class.java)

            val oddMarketDepth = buildOddMarketDepth(orioddMarketDepth)

            // The depth is routed by stockIndex; if liveData is null or there is no entry for that
            // index, nothing is posted.
            WebSocketManager.liveData
                ?.oddMarketDepthByIndex
                ?.get(oddMarketDepth.stockIndex)
                ?.postValue(oddMarketDepth)

        } catch (exception: JsonSyntaxException) {
            exception.printStackTrace()
        }
    }
}
