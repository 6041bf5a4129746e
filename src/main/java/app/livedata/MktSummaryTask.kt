/*
 * Turns a market summary JSON payload into one formatted DBMktSummaryObj per sector name and posts
 * the list to WebSocketManager.liveData.marketSummary. run first hands a small JSON message, with
 * data "X" and mt "AC", to WebSocketManager.handleMessage. Only after that does it parse the
 * payload with Gson and call buildMktSummaries. The builder reads several parallel arrays by
 * position in sectorNames, and an array that is null or shorter leaves the matching fields unset.
 * The rows keep the input order and are not sorted.
 */
package app.livedata

import app.socket.ChartRequests
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.websocket.message.formatted.DBMktSummaryObj
import com.evmenex.mystock.activities.websocket.message.origin.OriMktSummaryObj
import app.format.PriceFormatter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.util.Locale
import kotlin.math.roundToInt

class MktSummaryTask(private val payload: JsonObject) : Runnable {

    /**
     * Converts a raw market summary into a list of [DBMktSummaryObj], one per sector name.
     */
    fun buildMktSummaries(orimktSummaryObj: OriMktSummaryObj): List<DBMktSummaryObj> {
        val mktSummaries = ArrayList<DBMktSummaryObj>()
        // sectorNames sets the number of rows; when sectorNames is null the result is an empty
        // list.
        orimktSummaryObj.sectorNames?.let {
            for (index in it.indices) {
                val mktSummary = DBMktSummaryObj()
                mktSummary.mktName = it[index]

                var b: Double
                var buyRate: String
                var buyRateInt: Int
                // The same raw rate is converted twice: once to a percent string that falls back
                // to "-", and once to an Int that falls back to 0 if rounding throws. For a raw
                // 12345, b is 123.45, which rounds to 123, giving "123%" and 123.
                orimktSummaryObj.buyRates?.let { _buyRates ->
                    if (index < _buyRates.size) {
                        b = _buyRates[index].toDouble()
                        b /= 100
                        buyRate = try { "${b.roundToInt()}%" } catch (e: Exception) { "-" }
                        mktSummary.buyRate = buyRate
                        b = _buyRates[index].toDouble()
                        b /= 100
                        buyRateInt = try { b.roundToInt() } catch (e: Exception) { 0 }
                        mktSummary.buyRateInt = buyRateInt
                    }
                }

                // Without a matching code entry, sectorCode stays at the DBMktSummaryObj default
                // while the row is still added.
                orimktSummaryObj.sectorCodes?.let { _sectorCodes ->
                    if (index < _sectorCodes.size) {
                        mktSummary.sectorCode = _sectorCodes[index]
                    }
                }

                // Sum of whichever up, down, unchanged, untraded and suspended counts exist at
                // this index, e.g. 7 + 2 + 1 + 0 + 0 = 10.
                var counter: Int = 0
                orimktSummaryObj.ups?.let { _ups ->
                    if (index < _ups.size) {
                        // Locale.US keeps comma grouping independent of the device locale, so 2500
                        // shows as "2,500". The Int copy is kept for numeric use.
                        mktSummary.stksUp = String.format(Locale.US, "%,d", _ups[index])
                        mktSummary.stksUpInt = _ups[index]
                        counter += _ups[index]
                    }
                }
                orimktSummaryObj.downs?.let { _downs ->
                    if (index < _downs.size) {
                        mktSummary.stksDown = String.format(Locale.US, "%,d", _downs[index])
                        mktSummary.stksDownInt = _downs[index]
                        counter += _downs[index]
                    }
                }
                orimktSummaryObj.unchanges?.let { _unchanges ->
                    if (index < _unchanges.size) {
                        mktSummary.stksUnchged = String.format(Locale.US, "%,d", _unchanges[index])
                        mktSummary.stksUnchgedInt = _unchanges[index]
                        counter += _unchanges[index]
                    }
                }
                orimktSummaryObj.untrades?.let { _untrades ->
                    if (index < _untrades.size) {
                        mktSummary.stksUntrade = String.format(Locale.US, "%,d", _untrades[index])
                        mktSummary.stksUntradeInt = _untrades[index]
                        counter += _untrades[index]
                    }
                }
                orimktSummaryObj.suspends?.let { _suspends ->
                    if (index < _suspends.size) {
                        mktSummary.stksSuspended = String.format(Locale.US, "%,d", _suspends[index])
                        mktSummary.stksSuspendedInt = _suspends[index]
                        counter += _suspends[index]
                    }
                }
                orimktSummaryObj.volumes?.let { _volumes ->
                    if (index < _volumes.size) {
                        mktSummary.totalVolume = PriceFormatter.formatCompactInt(_volumes[index])
                    }
                }
                orimktSummaryObj.values?.let { _values ->
                    if (index < _values.size) {
                        mktSummary.totalValue = PriceFormatter.formatCompactWhole(_values[index])
                    }
                }
                orimktSummaryObj.marketCaps?.let { _marketCaps ->
                    if (index < _marketCaps.size) {
                        mktSummary.marketCap = PriceFormatter.formatCompactWhole(_marketCaps[index])
                    }
                }
                orimktSummaryObj.transactions?.let { _transactions ->
                    if (index < _transactions.size) {
                        mktSummary.transaction = PriceFormatter.formatThousands(_transactions[index])
                    }
                }
                // Unlike the per-status counts, which go through String.format, the total goes
                // through PriceFormatter.formatThousands.
                mktSummary.counter = PriceFormatter.formatThousands(counter)
                mktSummaries.add(mktSummary)
            }
        }
        return mktSummaries
    }

    override fun run() {
        // The message is built and handled synchronously before the payload is parsed. Whatever
        // handleMessage does with it therefore happens before the new summary list is posted, even
        // when parsing later fails.
        val webSocketManager = WebSocketManager
        val chartRequests: ChartRequests = ChartRequests
        val jMessage = JsonObject()
        jMessage.addProperty("data", "X")
        jMessage.addProperty("mt", "AC")
        val message = Gson().toJson(jMessage)
        webSocketManager.handleMessage(message)
        // Only JsonSyntaxException is caught and logged; any other exception leaves run and nothing
        // is posted.
        try {
            val mktSummary = Gson().fromJson(payload, OriMktSummaryObj::class.java)
            val mktSummaries = buildMktSummaries(mktSummary)
            // Nothing is posted when liveData or marketSummary is null.
            WebSocketManager.liveData?.marketSummary?.postValue(mktSummaries)
        } catch (exception: JsonSyntaxException) {
            exception.printStackTrace()
        }
    }
}
