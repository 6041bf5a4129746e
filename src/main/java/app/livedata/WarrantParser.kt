/*
 * Turns one warrant message into a WarrantObj and posts it to the LiveData kept for that warrant's
 * stock index in WebSocketManager.liveData.warrantByIndex. If no entry exists for that index,
 * nothing is posted. buildWarrant reformats the expiry date and adds the days remaining, scales
 * the exercise price, formats premium and gearing to two decimals, and rewrites the conversion
 * ratio text.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.websocket.message.formatted.WarrantObj
import com.evmenex.mystock.activities.websocket.message.origin.OriWarrantObj
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

class WarrantParser(val json: JsonObject) : Runnable {

    fun buildWarrant(oriObj: OriWarrantObj): WarrantObj {
        val warrant = WarrantObj()
        warrant.stockIndex = (oriObj.stockIndex)
        warrant.stockCode = (oriObj.stockCode)

        var fExpiredDate = ""
        val expiredDate = oriObj.expiredDate
        // The expiry is set only for a non-empty string. If the date fails to parse, the days
        // suffix is still added, giving for example " (30 days remaining)".
        if (expiredDate != null && expiredDate.length > 0) {
            try {
                val defaultDf = SimpleDateFormat("yyyyMMdd", Locale.US)
                val targetDf = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                val date = defaultDf.parse(expiredDate)
                fExpiredDate = targetDf.format(date!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val expiredRemainderDate = String.format(Locale.US, "(%d days remaining)", oriObj.maturityDateDuration)
            fExpiredDate += (" $expiredRemainderDate")

            warrant.expiredDate = (fExpiredDate)
        }

        // A non-positive exercise price leaves exercisePrice unset. Otherwise the value is
        // truncated to an integer and divided by 1000, so 25000 gives "25.00" and 8000 gives
        // "8.000".
        if (oriObj.exercise > 0.0) {
            val exercisePrice = try {
                val price = oriObj.exercise
                val bd = if (abs((price.toInt() / 1000.0)) >= 10.0) {
                    String.format(Locale.US, "%.2f", (price.toInt() / 1000.0))
                } else {
                    String.format(Locale.US, "%.3f", (price.toInt() / 1000.0))
                }
                bd
            } catch (e: Exception) {
                "-"
            }
            warrant.exercisePrice = (exercisePrice)
        }

        warrant.premiumRate = String.format(Locale.US, "%.2f%%", oriObj.warrantByPremium)
        warrant.gearing = String.format(Locale.US, "%.2f", oriObj.warrantByGearing)
        warrant.stockType = (oriObj.stockType)

        // "Conversion Ratio is X for Y" becomes "X : Y" without the trailing character
        oriObj.exerciseRatio?.let {
            // Every "for" is replaced. For example, "Conversion Ratio is 10 for 1." becomes " 10 :
            // 1", keeping a leading space.
            val str = it
            var strC = ""
            var fC = ""
            if (str.contains("Conversion Ratio is")) {
                strC = str.replace("Conversion Ratio is", "")
                strC = strC.replace("for", ":")
                fC = strC.substring(0, strC.length - 1)
            } else {
                fC = str
            }
            warrant.conversionRatio = (fC)
        }

        return warrant
    }

    override fun run() {
        try {
            val model = Gson().fromJson(json, OriWarrantObj::class.java)
            val warrant = buildWarrant(model)

            val warrantLiveData: MutableLiveData<WarrantObj>? = WebSocketManager.liveData?.warrantByIndex?.get(warrant.stockIndex)
            warrantLiveData?.postValue(warrant)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }
}
