/*
 * Turns a batch of index messages into display objects and hands the whole list to
 * WebSocketManager.updateIndexes. run reads each element's "data" object and maps it with Gson to
 * OriIndexObj. convertIndex then formats close and current values and derives trend, change and
 * percentage. Only JsonParseException is caught, and it drops the whole batch.
 */
package app.livedata

import app.format.PriceFormatter
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj
import com.evmenex.mystock.activities.websocket.message.origin.OriIndexObj
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.abs

class DashboardIndexTask(private val json: JsonArray) : Runnable {
    override fun run() {
        try {
            val dbIndexList = mutableListOf<DBIndexObj>()

            for (i in 0 until json.size()) {

                // Each element must be an object holding a "data" object; otherwise asJsonObject
                // throws an exception that run does not catch.
                val jsonObj: JsonObject = json.get(i).asJsonObject.get("data").asJsonObject
                val oriIndexObj: OriIndexObj = Gson().fromJson(jsonObj, OriIndexObj::class.java)

                val dbIndexObj = convertIndex(oriIndexObj)

                dbIndexList.add(dbIndexObj)
            }

            // Called once per batch, only after every element has converted.
            WebSocketManager.updateIndexes(dbIndexList)


        }
        catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Values are integers in hundredths, since each one is divided by 100.0 before display.
     */
    fun convertIndex(oriIndexObj: OriIndexObj) : DBIndexObj {
        val dbIndexObj = DBIndexObj()
        dbIndexObj.name = oriIndexObj.indexName
        dbIndexObj.indexCode = oriIndexObj.indexCode
        dbIndexObj.close = PriceFormatter.formatTwoDecimals(oriIndexObj.closeIndex)

        // Makes a negative current value positive before any other use; this changes the passed
        // OriIndexObj itself.
        if (oriIndexObj.currentIndex < 0) {
            oriIndexObj.currentIndex= abs(oriIndexObj.currentIndex)
        }

        dbIndexObj.currentIdx = PriceFormatter.formatTwoDecimals(oriIndexObj.currentIndex)

        // With no current value, the close value is shown in its place.
        if (oriIndexObj.currentIndex == 0) {
            dbIndexObj.currentIdx = PriceFormatter.formatTwoDecimals(oriIndexObj.closeIndex)
        }

        // Trend, change and percentage are computed only when both values are positive; otherwise
        // they show "-" and "(-)".
        if (oriIndexObj.currentIndex > 0 && oriIndexObj.closeIndex > 0) {

            val difference = oriIndexObj.currentIndex - oriIndexObj.closeIndex

            // Example: current 10250 and close 10000 give a difference of 250, trend 1 and change
            // "+2.50". Falling values get no prefix because formatting adds the minus sign, so
            // 9900 against 10000 gives "-1.00".
            val change = if (difference > 0) {
                dbIndexObj.trend = 1
                "+"
            } else if (difference < 0) {
                dbIndexObj.trend = -1
                ""
            } else {
                ""
            }

            if (difference != 0) {
                var formattedOne = ""

                try {
                    formattedOne = change + String.format(Locale.US, "%.2f", difference / 100.0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                dbIndexObj.change = formattedOne

                var changePercentage = "0%"

                if (oriIndexObj.currentIndex!= 0 || oriIndexObj.closeIndex != 0) {
                    // Example: 10250 and 10000 give (102.5 / 100 - 1) * 100 = 2.5, shown as
                    // "+2.50%".
                    val result = (oriIndexObj.currentIndex/100.0 / (oriIndexObj.closeIndex/100.0) -1) * 100

                    try {
                        // DecimalFormat uses the default locale's symbols, while the change above
                        // is formatted with Locale.US.
                        val formattedTwo = DecimalFormat("#0.00")

                        changePercentage = "$change${formattedTwo.format(result)}"+"%"

                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                        changePercentage = "0%"
                    }
                }

                dbIndexObj.changPercentage = changePercentage
            }
            else {
                // Equal values leave the trend at its default.
                dbIndexObj.change = "-"
                dbIndexObj.changPercentage = "(-)"
            }

        }
        else {
            dbIndexObj.change = "-"
            dbIndexObj.changPercentage = "(-)"
        }

        return dbIndexObj
    }
}
