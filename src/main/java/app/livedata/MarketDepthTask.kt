/*
 * Converts one market depth message into a MarketDepthObj and posts it to the entry for its stock
 * index in WebSocketManager.liveData. Buy and sell levels arrive in shared arrays: the first
 * noOfBuyQueue indices are buy entries and the rest are sell entries. Prices are scaled by 1000
 * and get a trend against the close price. The buy and sell totals cover only as many levels per
 * side as the logon data's mktDepthLevel allows.
 */
package app.livedata

import app.format.PriceFormatter
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.websocket.message.formatted.MarketDepthObj
import com.evmenex.mystock.activities.websocket.message.origin.OriMktDepthObj
import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.util.Locale
import kotlin.math.abs

class MarketDepthTask(private val json: JsonObject) : Runnable {
    override fun run() {
        try {
            val oriMktDepthObj: OriMktDepthObj = Gson().fromJson(json, OriMktDepthObj::class.java)
            val mktDepthObj = convertMarketDepth(oriMktDepthObj)

            val liveData = WebSocketManager.liveData

            // When liveData is null or has no entry for this stock index, the update is dropped.
            liveData?.marketDepthByIndex?.get(mktDepthObj.stockIndex)?.postValue(mktDepthObj)

        }
        catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }

    fun convertMarketDepth(oriMktDepthObj : OriMktDepthObj): MarketDepthObj {

        // The depth arrays are indexed against this combined count; entries missing from a shorter
        // array keep the QueueItem defaults.
        val totalQueue = oriMktDepthObj.noOfBuyQueue + oriMktDepthObj.noOfSellQueue
        val buyQueueList = ArrayList<QueueItem>()
        val sellQueueList = ArrayList<QueueItem>()
        var openPrice = 0
        var cumulativeBuyQty = 0L
        var cumulativeSellQty = 0L

        // Trend is measured against close, or against reference when close is 0.
        openPrice = oriMktDepthObj.close
        if (openPrice == 0) {
            openPrice = oriMktDepthObj.reference
        }

        // Stays 0 when there is no logon data or no depth level, and then both totals come out as
        // zero.
        var noOfQueue = 0
        val reqdata = WebSocketManager.logonData
        if (reqdata != null) {

            val sc_mktDepth = reqdata.mktDepthLevel
            if (sc_mktDepth != null) {
                // A depth level that is not a number falls back to 3 levels
                val checker = try {
                    sc_mktDepth.toIntOrNull() != null
                } catch (e: Exception) {
                    false
                }

                val mktDepth: Int = if (checker) {
                    sc_mktDepth.toInt()
                } else {
                    3
                }

                noOfQueue = mktDepth
            }
        }

        var sellCount = 0
        var buyCount = 0

        // Example: 2 buy and 3 sell entries give indices 0 and 1 as buy and indices 2 to 4 as
        // sell.
        for (j in 0 until totalQueue) {
            val queueItem = QueueItem()

            val priceDepth = oriMktDepthObj.priceDepth
            if (priceDepth != null && j < priceDepth.size) {
                // Example: 12340 becomes 12.34, shown as "12.34" with two decimals; 9870 becomes
                // 9.87, shown as "9.870" with three decimals.
                val price = priceDepth[j] / 1000.0
                val formattedPrice = try {

                    if (abs(price) >= 10) {
                        String.format(Locale.US, "%.2f", price)
                    } else {
                        String.format(Locale.US, "%.3f", price)
                    }

                } catch (e: Exception) {
                    "-"
                }

                queueItem.price = formattedPrice

                // The comparison uses raw integers, so the price and the open price are on the
                // same scale. Equal or non-positive values keep the default trend.
                if (priceDepth[j] > 0 && openPrice > 0) {
                    val difference = priceDepth[j] - openPrice

                    if (difference > 0) {
                        queueItem.trend = 1
                    }
                    else if (difference < 0) {
                        queueItem.trend = -1
                    }
                }
            }

            val qtyDepth = oriMktDepthObj.qtyDepth
            if (qtyDepth != null && j < qtyDepth.size) {
                // The raw quantity is kept for summing, and a compact string is kept for display.
                queueItem.quantityLong = qtyDepth[j]
                queueItem.quantity = PriceFormatter.formatCompactInt(qtyDepth[j])
            }

            val transactionsDepth = oriMktDepthObj.transactionsDepth
            if (transactionsDepth != null && j < transactionsDepth.size) {
                queueItem.totalTransactions = PriceFormatter.formatCompactInt(transactionsDepth[j].toLong())
            }

            if (j < oriMktDepthObj.noOfBuyQueue) {
                // Only the first noOfQueue levels per side count toward the total, but every level
                // is still added to the list. For example, a depth level of "5" with 10 buy
                // entries sums only the first 5.
                if (buyCount < noOfQueue) {
                    cumulativeBuyQty += queueItem.quantityLong
                }
                buyQueueList.add(queueItem)
                buyCount++
            } else {
                if (sellCount < noOfQueue) {
                    cumulativeSellQty += queueItem.quantityLong
                }
                sellQueueList.add(queueItem)
                sellCount++
            }
        }

        val mktDepthObj = MarketDepthObj()
        // The stock index is copied over so that run can route the result to the right observer.
        mktDepthObj.stockIndex = oriMktDepthObj.stockIndex
        mktDepthObj.buyQueueList = buyQueueList
        mktDepthObj.sellQueueList = sellQueueList
        mktDepthObj.totalBuyQty = PriceFormatter.formatCompactInt(cumulativeBuyQty)
        mktDepthObj.totalSellQty = PriceFormatter.formatCompactInt(cumulativeSellQty)

        return mktDepthObj
    }
}
