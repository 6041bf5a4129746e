/*
 * Turns a search reply made of parallel per-stock arrays into a list of SearchObj rows and posts
 * it to the shared searchResults LiveData. run parses the payload with Gson and passes the parsed
 * object to buildSearchList. Only JSON syntax errors are caught here.
 */
package app.livedata

import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj
import com.evmenex.mystock.activities.websocket.message.origin.OriSearchObj
import app.format.PriceFormatter
import app.socket.WebSocketManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.util.Locale
import kotlin.math.absoluteValue

class SearchObjUpdater(private val payload: JsonObject) : Runnable
{
    override fun run() {
        try {
            val gson = Gson()
            val obj = gson.fromJson(payload, OriSearchObj::class.java)

            val searchList = buildSearchList(obj)

            WebSocketManager.liveData?.searchResults?.postValue(searchList)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }

    internal fun buildSearchList(obj: OriSearchObj): List<SearchObj> {
        val newList = ArrayList<SearchObj>()

        var i = 0
        // Each stockIndex entry makes one row. Every other array is read only when it exists and
        // is long enough, so a short array leaves that row's fields at their SearchObj defaults.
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
            // The baseline is close when positive, else reference when positive, else 0. For
            // example, close 0 and reference 500 give 500.
            val reference = if (lastClose == 0 && obj.reference != null && i < obj.reference!!.size && obj.reference!![i] > 0) obj.reference!![i] else lastClose

            if (obj.lastDone != null && i < obj.lastDone!!.size) {
                if (obj.lastDone!![i] == 0) {
                    item.lastDone = try {
                        // With no trade, the baseline divided by 1000 is shown instead. 12340
                        // becomes "12.34" (two decimals from 10 up), and 5120 becomes "5.120".
                        val value = (reference / 1000.0).absoluteValue
                        if (value>=10) {
                            String.format(Locale.US, "%.2f", (reference / 1000.0))
                        }else {
                            String.format(Locale.US, "%.3f", (reference / 1000.0))
                        }
                    } catch (e: Exception) {
                        "-"
                    }

                    item.change = "-"
                    item.changePer = "-"

                } else {
                    item.lastDone = PriceFormatter.formatPrice(obj.lastDone!![i])
                    // calculate change
                    val chg = if (reference > 0) obj.lastDone!![i] - reference else 0
                    val prefix: String
                    if (chg > 0) {
                        item.trend = 1
                        prefix = "+"
                    }
                    else {
                        // trend keeps its default when chg is 0.
                        if (chg < 0) item.trend = -1
                        prefix = ""
                    }
                    if (chg != 0) {
                        item.change = PriceFormatter.appendPrice(prefix, chg)
                        item.changePer = PriceFormatter.formatChangePercent(prefix, obj.lastDone!![i], reference)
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
