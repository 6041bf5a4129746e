/*
 * Builds one TradeDetailObj from a batch of trade-detail messages by appending every message's
 * transactions to a single shared list. run parses each message's data object, copies the
 * transaction indices and referenceId, and calls fillTradeDetail, which also overwrites the
 * reference and stock index. The values of the last message in the batch therefore win. After the
 * loop, the list is attached and the object is posted once to the LiveData for its stock index.
 */
package app.livedata

import app.format.PriceFormatter
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.tradedetail.TransactionItem
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj
import com.evmenex.mystock.activities.websocket.message.origin.OriTradeDetailObj
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TradeDetailTask(val messages: JsonArray): Runnable {

    /**
     * Each position of the sequence array becomes one TransactionItem appended to transactionList,
     * so items keep message order and then array order. The price, quantity, time and type arrays
     * are read at the same position only when they are long enough.
     */
    fun fillTradeDetail(tradeDetailObj: TradeDetailObj, origin: OriTradeDetailObj, transactionList: ArrayList<TransactionItem>) {
        // Use provided close first, fallback to reference if zero
        val close = if (origin.close != 0) origin.close else origin.reference

        // Assign reference value
        tradeDetailObj.reference = close
        tradeDetailObj.stkIndex = origin.stockIndex

        origin.sequence?.let { sequenceArray ->
            val arrayLength = sequenceArray.size

                for (i in 0 until arrayLength) {
                    val item = TransactionItem()
                    item.sequence = sequenceArray[i]

                    origin.price?.let { priceArray ->
                        if (i < priceArray.size) {
                            // The price text is set for any value, but trend and change are set
                            // only for a positive price. For example, 25500 against close 25000
                            // gives diff 500, trend 1 and prefix "+".
                            item.price = PriceFormatter.formatPrice(priceArray[i])

                            if (priceArray[i] > 0) {

                                val diff = if (close > 0) priceArray[i] - close else 0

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

                                if (diff != 0) {
                                    val formattedDiff = PriceFormatter.appendPrice(effectiveTrend, diff)
                                    item.change = formattedDiff
                                } else {
                                    item.change = "-"
                                }
                            }
                        }
                    }

                    origin.quantity?.let { qtyArray ->
                        if (i < qtyArray.size) {
                            item.quantity = PriceFormatter.formatThousands(qtyArray[i].toLong())
                            item.qtyInt = qtyArray[i]
                        }
                    }
                    origin.hour?.let { if (i < it.size) item.hour = it[i] }
                    origin.minute?.let { if (i < it.size) item.minute = it[i] }
                    origin.seconds?.let { if (i < it.size) item.seconds = it[i] }
                    origin.type?.let {
                        if (i < it.size) {
                            // The type arrives as a numeric character code and becomes a
                            // one-character string, so 65 becomes "A".
                            item.type = it[i].toChar().toString()
                        }
                    }

                    val tempHour = item.hour
                    val tempMinute = item.minute
                    val tempSeconds = item.seconds

                    var timeOfTransaction = ""

                    try {
                        // The time starts from the current date and time in the default zone, with
                        // only hour, minute and second replaced, and prints in 12-hour US form, so
                        // 14, 5 and 9 give "02:05:09 PM". Calendar is lenient by default, so
                        // out-of-range parts roll over instead of failing. Any exception leaves
                        // the time empty.
                        val transactionTime = Calendar.getInstance()
                        transactionTime[Calendar.HOUR_OF_DAY] = tempHour
                        transactionTime[Calendar.MINUTE] = tempMinute
                        transactionTime[Calendar.SECOND] = tempSeconds

                        val outputFormat = SimpleDateFormat("hh:mm:ss a", Locale.US)
                        timeOfTransaction = outputFormat.format(transactionTime.time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    item.time = timeOfTransaction

                    transactionList.add(item)
                }
            }
        }

    override fun run() {
        try {
            val items = ArrayList<TransactionItem>()
            var originalTradeDetailObj: OriTradeDetailObj
            var tradeDetailObj = TradeDetailObj()
            val groupedLength = messages.size()
            for (index in 0 until groupedLength){
                // flattening data
                val message = messages[index].asJsonObject
                val dataObj = message["data"].asJsonObject

                originalTradeDetailObj = Gson().fromJson(dataObj, OriTradeDetailObj::class.java)
                tradeDetailObj.firstTransactionIndex = originalTradeDetailObj.firstTransactionIndex
                tradeDetailObj.lastTransactionIndex = originalTradeDetailObj.lastTransactionIndex
                tradeDetailObj.referenceId = originalTradeDetailObj.referenceId
                fillTradeDetail(tradeDetailObj, originalTradeDetailObj, items)
            }

            // The list is attached only after the loop, and a JsonParseException on any message
            // skips posting for the whole batch.
            tradeDetailObj.transactionList = items

            val liveData = WebSocketManager.liveData
            liveData?.let {
                // Nothing is posted when liveData is null or no entry exists for the stock index.
                it.tradeDetailsByIndex[tradeDetailObj.stkIndex]?.postValue(tradeDetailObj)
            }

        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }
}
