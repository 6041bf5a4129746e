/*
 * Turns a JSON array of trade-detail messages into one TradeDetailObj that holds a list of
 * TransactionItem rows, and passes it to WebSocketManager.updateTradeDetail. run parses each
 * element's "data" object with Gson into an OriTradeDetailObj, copies its transaction indices and
 * reference id into the shared result, and calls fillTransactions. fillTransactions appends one
 * row per sequence entry to a list shared by all elements. The source fields are parallel arrays
 * read by position, and a null or shorter array leaves that row field unset. When every element is
 * done, the list is reversed, so the row appended last comes first.
 */
package app.livedata

import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.tradedetail.TransactionItem
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj
import com.evmenex.mystock.activities.websocket.message.origin.OriTradeDetailObj
import app.format.PriceFormatter
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TradeDetailParser(val array: JsonArray) : Runnable {

    companion object {
        private const val DEFAULT_REFERENCE = 101
    }

    /**
     * Sets stkIndex and reference on targetObj on every call, so with several array elements the
     * last element's values remain. The transactions list is only appended to, never cleared.
     */
    fun fillTransactions(targetObj: TradeDetailObj, sourceObj: OriTradeDetailObj, transactions: ArrayList<TransactionItem>) {
        // Fall back to the reference price when there is no close price
        val reference = if (sourceObj.close != 0) sourceObj.close else sourceObj.reference
        targetObj.stkIndex = sourceObj.stockIndex
        targetObj.reference = reference

        sourceObj.sequence?.let { sequence ->
            for (i in sequence.indices) {
                val item = TransactionItem()
                item.sequence = sequence[i]

                sourceObj.price?.let { priceList ->
                    if (i < priceList.size) {
                        item.price = PriceFormatter.formatPrice(priceList[i])
                        // Change and trend are worked out only for a positive price; otherwise
                        // both keep TransactionItem's defaults.
                        if (priceList[i] > 0) {
                            // Example: with reference 1000, price 1050 gives chg 50, a "+" prefix
                            // and trend 1, and price 980 gives chg -20 and trend -1. A reference
                            // of 0 forces chg to 0, so change becomes "-".
                            val chg = if (reference > 0) {
                                priceList[i] - reference
                            } else {
                                0
                            }

                            var str = ""
                            if (chg > 0) {
                                str = "+"
                                item.trend = 1
                            } else if (chg < 0) {
                                item.trend = -1
                            }

                            if (chg != 0) {
                                item.change = PriceFormatter.appendPrice(str, chg)
                            } else {
                                item.change = "-"
                            }
                        }
                    }
                }

                sourceObj.quantity?.let {
                    if (i < it.size) {
                        item.quantity = PriceFormatter.formatThousands(it[i])
                        item.qtyInt = it[i]
                    }
                }

                sourceObj.hour?.let {
                    if (i < it.size) {
                        item.hour = it[i]
                    }
                }

                sourceObj.minute?.let {
                    if (i < it.size) {
                        item.minute = it[i]
                    }
                }

                sourceObj.seconds?.let {
                    if (i < it.size) {
                        item.seconds = it[i]
                    }
                }

                sourceObj.type?.let {
                    if (i < it.size) {
                        // Each type value is a character code, stored as a one-character string.
                        item.type = it[i].toChar().toString()
                    }
                }

                val hour = item.hour
                val minute = item.minute
                val seconds = item.seconds

                var time = ""
                try {
                    // Calendar.getInstance starts from the current moment, and only the
                    // time-of-day fields are replaced, which is all the pattern prints. For
                    // example, 14, 5 and 9 give "02:05:09 PM". If anything throws, the row keeps
                    // an empty time.
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                    calendar.set(Calendar.SECOND, seconds)
                    time = SimpleDateFormat("hh:mm:ss a", Locale.US).format(calendar.time)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                item.time = time

                transactions.add(item)
            }
        }
    }

    override fun run() {
        // Only JsonParseException is caught, and in that case no result is sent.
        try {
            val transactions = arrayListOf<TransactionItem>()
            val finalObj = TradeDetailObj()
            for (i in 0 until array.size()) {
                val obj = array[i].asJsonObject
                val data = obj.get("data").asJsonObject
                val originalObj = Gson().fromJson(data, OriTradeDetailObj::class.java)

                // These fields are overwritten by each element, so the result carries the values
                // of the last element.
                finalObj.firstTransactionIndex = originalObj.firstTransactionIndex
                finalObj.lastTransactionIndex = originalObj.lastTransactionIndex
                // A referenceId of 0 is replaced by DEFAULT_REFERENCE.
                if (originalObj.referenceId != 0) {
                    finalObj.referenceId = originalObj.referenceId
                } else {
                    finalObj.referenceId = DEFAULT_REFERENCE
                }

                fillTransactions(finalObj, originalObj, transactions)
            }
            transactions.reverse()
            finalObj.transactionList = transactions

            WebSocketManager.updateTradeDetail(finalObj)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }
}
