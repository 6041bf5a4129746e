/*
 * Builds the same SearchObj rows as the lastDone-based search updater, but from an
 * OriSearchStockObj whose traded-price array is named last. The list goes to the same
 * searchResults LiveData, so whichever updater posts later replaces the other's rows. Only JSON
 * syntax errors are caught; other exceptions leave run.
 */
package app.livedata

import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj
import com.evmenex.mystock.activities.websocket.message.origin.OriSearchStockObj
import app.format.PriceFormatter
import app.socket.WebSocketManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.util.Locale
import kotlin.math.absoluteValue

class SearchStockUpdater(private val payload: JsonObject) : Runnable
{
    override fun run() {
        try {
            val obj = Gson().fromJson(payload, OriSearchStockObj::class.java)
            val searchList = buildSearchList(obj)
            WebSocketManager.liveData?.searchResults?.postValue(searchList)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }

    internal fun buildSearchList(obj: OriSearchStockObj): List<SearchObj> {
        val newList = ArrayList<SearchObj>()

        var i = 0
        // stockIndex sets the row count. A null array gives an empty list that is still posted,
        // replacing earlier results.
        val len = if (obj.stockIndex != null) obj.stockIndex!!.size else 0
        while (i < len) {
            val item = SearchObj()
            item.stkIndex = obj.stockIndex!![i]
            if (obj.stockCode != null && i < obj.stockCode!!.size) {
                item.stockCode = obj.stockCode!![i]
            }
            if (obj.stockName != null && i < obj.stockName!!.size) {
                item.stockName = obj.stockName!![i]
            }
            val lastClose = if (obj.close != null && i < obj.close!!.size && obj.close!![i] > 0) obj.close!![i] else 0
            // A positive close always wins, so close 980 ignores reference entirely. Otherwise a
            // positive reference is used, and with neither the baseline is 0.
            val reference = if (lastClose == 0 && obj.reference != null && i < obj.reference!!.size && obj.reference!![i] > 0) obj.reference!![i] else lastClose

            if (obj.last != null && i < obj.last!!.size) {
                // A zero last price is treated as no trade: the baseline is displayed and both
                // change fields become "-". For example, baseline 0 prints "0.000".
                if (obj.last!![i] == 0) {
                    item.lastDone = try {
                        val value = (reference / 1000.0).absoluteValue
                        if (value >= 10) {
                            String.format(Locale.US, "%.2f", (reference / 1000.0))
                        } else {
                            String.format(Locale.US, "%.3f", (reference / 1000.0))
                        }
                    } catch (e: Exception) {
                        "-"
                    }

                    item.change = "-"
                    item.changePer = "-"

                } else {
                    item.lastDone = PriceFormatter.formatPrice(obj.last!![i])
                    // calculate change
                    val chg = if (reference > 0) obj.last!![i] - reference else 0
                    val prefix: String
                    if (chg > 0) {
                        item.trend = 1
                        prefix = "+"
                    }
                    else {
                        if (chg < 0) item.trend = -1
                        prefix = ""
                    }
                    // An unchanged price or a missing baseline shows "-" for both change fields
                    // rather than a zero change.
                    if (chg != 0) {
                        item.change = PriceFormatter.appendPrice(prefix, chg)
                        item.changePer = PriceFormatter.formatChangePercent(prefix, obj.last!![i], reference)
                    }
                    else {
                        item.change =  "-"
                        item.changePer =  "-"
                    }
                }
            }

            newList.add(item)

            i++
        }

        return newList
    }
}
