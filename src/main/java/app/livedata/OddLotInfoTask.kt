/*
 * Turns an odd-lot info JSON payload into display strings for one instrument and posts them to
 * that instrument's LiveData. run parses the payload with Gson into OriOddLotInfoObj and
 * buildOddLotInfo formats it. The result is then routed by stockIndex through
 * WebSocketManager.liveData.oddLotInfoByIndex. When a raw value is zero or negative, its display
 * field stays unset.
 */
package app.livedata

import app.socket.WebSocketManager
import app.format.PriceFormatter
import com.evmenex.mystock.activities.websocket.message.formatted.OddLotInfoObj
import com.evmenex.mystock.activities.websocket.message.origin.OriOddLotInfoObj
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.util.Locale
import kotlin.math.abs

class OddLotInfoTask(private val payload: JsonObject) : Runnable {

    /**
     * Prices arrive as integers scaled by 1000 and are divided back down. Values of 10 or more get
     * two decimals and smaller ones get three, so 25500 gives "25.50" and 9875 gives "9.875". Any
     * formatting exception yields "-".
     */
    fun buildOddLotInfo(orioddLotInfoObj: OriOddLotInfoObj): OddLotInfoObj {
        return OddLotInfoObj().apply {
            stockIndex = orioddLotInfoObj.stockIndex
            // lastInt is copied only when last is positive, so a zero last leaves both lastInt and
            // last at their defaults.
            if (orioddLotInfoObj.last > 0) {
                lastInt = orioddLotInfoObj.last
                val last = orioddLotInfoObj.last.toDouble() / 1000
                this.last = try {
                    if (abs(last) >= 10) String.format(Locale.US, "%.2f", last) else String.format(
                        Locale.US, "%.3f", last
                    )
                } catch (e: Exception) {
                    "-"
                }
            }
            if (orioddLotInfoObj.highPrice > 0) {
                val high = orioddLotInfoObj.highPrice.toDouble() / 1000
                this.highPrice = try {
                    if (abs(high) >= 10) String.format(Locale.US, "%.2f", high) else String.format(
                        Locale.US, "%.3f", high
                    )
                } catch (e: Exception) {
                    "-"
                }
            }
            if (orioddLotInfoObj.lowPrice > 0) {
                val low = orioddLotInfoObj.lowPrice.toDouble() / 1000
                this.lowPrice = try {
                    if (abs(low) >= 10) String.format(Locale.US, "%.2f", low) else String.format(
                        Locale.US, "%.3f", low
                    )
                } catch (e: Exception) {
                    "-"
                }
            }
            if (orioddLotInfoObj.valueTraded > 0) {
                this.value = PriceFormatter.formatCompactNumber(orioddLotInfoObj.valueTraded)
            }
            if (orioddLotInfoObj.volumeTraded > 0) {
                this.volume = PriceFormatter.formatThousands(orioddLotInfoObj.volumeTraded)
            }
            // Requiring both values to be positive means the division never uses a zero volume.
            // The quotient is printed with five decimals in Locale.US.
            if (orioddLotInfoObj.valueTraded > 0 && orioddLotInfoObj.volumeTraded > 0) {
                val averagePriceUntruncated =
                    orioddLotInfoObj.valueTraded / orioddLotInfoObj.volumeTraded
                this.averagePrice = String.format(Locale.US, "%.5f", averagePriceUntruncated)
            }
        }
    }

    override fun run() {
        try {
            // Only JsonSyntaxException is caught and logged; any other exception leaves run.
            val orioddLotInfo = Gson().fromJson(payload, OriOddLotInfoObj::class.java)

            val oddLotInfo = buildOddLotInfo(orioddLotInfo)

            // When liveData is null or the lookup for this stockIndex returns null, the result is
            // dropped. Only instruments that already have an entry receive updates.
            WebSocketManager.liveData
                ?.oddLotInfoByIndex
                ?.get(oddLotInfo.stockIndex)
                ?.postValue(oddLotInfo)

        } catch (exception: JsonSyntaxException) {
            exception.printStackTrace()
        }
    }
}
