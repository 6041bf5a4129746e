/*
 * Converts one market summary message into a SummaryStocksObj. The message's fields are parallel
 * arrays indexed by stock position, and each entry of the stockIndex array becomes one
 * SummaryStockItem. run parses the whole message with Gson rather than a nested data object, and
 * convertSummary builds the items and their change fields. The result is posted only to the
 * LiveData registered under the message's referenceId.
 */
package app.livedata

import app.format.PriceFormatter
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.marketsummary.SummaryStockItem
import com.evmenex.mystock.activities.websocket.message.formatted.SummaryStocksObj
import com.evmenex.mystock.activities.websocket.message.origin.OriSummaryStocksObj
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.util.Locale

class SummaryStocksTask(val message: JsonObject): Runnable {

    /**
     * The stockIndex array sets the item count. Every other array is read at position i only when
     * it is long enough, so a short or missing array leaves those fields at the item's defaults. A
     * null stockIndex yields an empty list.
     */
    fun convertSummary(original: OriSummaryStocksObj) : SummaryStocksObj {
        val result = SummaryStocksObj()
        result.referenceId = original.referenceId
        val stocks = mutableListOf<SummaryStockItem>()
        result.stocksList = stocks

        original.stockIndex?.let { stockIndexArray ->
            val arrayLength = stockIndexArray.size

            for (i in 0 until arrayLength) {
                val item = SummaryStockItem()
                stocks.add(item)

                // Assign basic fields
                item.stockIndex = stockIndexArray[i]
                original.stockCode?.let { if (i < it.size) item.stockCode = it[i] }
                original.stockName?.let { if (i < it.size) item.stockName = it[i] }

                // Determine reference value to compute change/changePer
                val closeArray = original.close
                val referenceArray = original.reference
                // Close is used when positive, otherwise reference when positive, else 0. For
                // example, close 0 with reference 24800 gives 24800.
                val reference = when {
                    closeArray != null && i < closeArray.size && closeArray[i] > 0 -> closeArray[i]
                    referenceArray != null && i < referenceArray.size && referenceArray[i] > 0 -> referenceArray[i]
                    else -> 0
                }

                // Compute change, change percent and trend based on reference/last
                original.last?.takeIf { i < it.size }?.let { lastArray ->
                    if (lastArray[i] > 0) {
                        val diff = if (reference > 0) (lastArray[i] - reference) else 0

                        val effectiveTrend = when {
                            diff > 0 -> {
                                item.trend = 1
                                "+"
                            }
                            diff < 0 -> {
                                item.trend = -1
                                ""
                            }
                            else -> ""
                        }

                        item.last = PriceFormatter.appendPrice("", lastArray[i])

                        if (diff != 0) {
                            val formattedDiff = PriceFormatter.appendPrice(effectiveTrend, diff)
                            item.change = formattedDiff
                            item.changePer = PriceFormatter.formatChangePercent(effectiveTrend, lastArray[i], reference)
                        } else {
                            item.change = "-"
                            item.changePer = "-"
                        }
                    } else {
                        // With no positive last, the item shows the reference divided by 1000 with
                        // three decimals, so 25000 shows "25.000" and a zero reference shows
                        // "0.000".
                        val lastPrice = reference / 1000.0
                        var formattedLast: String
                        try {
                            formattedLast = "${String.format(Locale.US, "%.3f", lastPrice)}"
                        } catch (e: Exception) {
                            formattedLast = "-"
                        }
                        item.last = formattedLast
                        item.change = "-"
                        item.changePer = "-"
                    }
                }
            }
        }

        return result
    }

    override fun run() {
        try {
            val originalSummary = Gson().fromJson(message, OriSummaryStocksObj::class.java)

            val summaryStocksObj = convertSummary(originalSummary)

            val liveData = WebSocketManager.liveData
            liveData?.let {
                // A summary whose referenceId has no registered entry is dropped. A
                // JsonParseException is printed and nothing is posted.
                if(it.summaryByReference.containsKey(summaryStocksObj.referenceId)){
                    it.summaryByReference[summaryStocksObj.referenceId]?.postValue(summaryStocksObj)
                }
            }

        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }
}
