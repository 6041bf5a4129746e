/*
 * Builds the list of Warrant rows from one warrant-list message and posts it to
 * warrantListLiveData. Gson maps the JSON into an OriWarrantListObj whose fields are parallel
 * arrays. The stockIndex array sets the row count, and every other array is read at the same index
 * only when it is long enough. For each row, buildWarrants reformats the expiry date, picks a
 * reference price from close and then from reference, derives the last price, change and change
 * percent from it, and formats volume, gearing and premium. A null stockIndex array yields an
 * empty list, which is still posted.
 */
package app.livedata

import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.warrant.Warrant
import com.evmenex.mystock.activities.websocket.message.origin.OriWarrantListObj
import app.format.PriceFormatter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

class WarrantListParser(val json: JsonObject) : Runnable {

    fun buildWarrants(oriObj: OriWarrantListObj): List<Warrant> {
        val warrants = mutableListOf<Warrant>()

        oriObj.stockIndex?.let { listStockIndex ->
            for (i in listStockIndex.indices) {
                val warrant = Warrant()
                warrant.stockIndex = (listStockIndex[i])

                oriObj.stockCode?.let {
                    if (i < it.size) {
                        warrant.stockCode = (it[i])
                    }
                }

                oriObj.stockName?.let {
                    if (i < it.size) {
                        warrant.stockName = (it[i])
                    }
                }

                // The date is turned from yyyyMMdd into yyyy-MM-dd. If parsing fails, the
                // exception is caught and an empty string is stored.
                oriObj.expiredDate?.let { listExpiredDate ->
                    if (i < listExpiredDate.size) {
                        val expiredDate = listExpiredDate[i]
                        var fExpiredDate = ""
                        fExpiredDate = try {
                            val defaultDf = SimpleDateFormat("yyyyMMdd", Locale.US)
                            val targetDf = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                            val date = defaultDf.parse(expiredDate)
                            targetDf.format(date!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        warrant.expiredDate = (fExpiredDate)
                    }
                }

                // The reference stays 0.0 unless a positive close, or failing that a positive
                // reference value, is found for this row.
                var reference: Double = 0.0

                oriObj.close?.let { listClose ->
                    if (i < listClose.size) {
                        reference = if (listClose[i] > 0) listClose[i] else reference
                    }
                }

                // Fall back to the reference price when there is no close price
                if (reference == 0.0) {
                    oriObj.reference?.let {
                        if (i < it.size) {
                            reference = if (it[i] > 0) it[i] else reference
                        }
                    }
                }

                oriObj.last?.let {
                    if (i < it.size) {
                        // A last price of 0 shows the reference price in its place, truncated to
                        // an integer and divided by 1000, with "-" for both change fields. For
                        // example, 25000 becomes "25.00" (two decimals at 10 or more) and 9500
                        // becomes "9.500".
                        if (it[i] == 0.0) {
                            var last = try {
                                val convertLast = (reference.toInt() / 1000.0)
                                val bd = if (abs(convertLast) >= 10) {
                                    String.format(Locale.US, "%.2f", convertLast)
                                } else {
                                    String.format(Locale.US, "%.3f", convertLast)
                                }
                                bd
                            } catch (e: Exception) {
                                "-"
                            }

                            warrant.last = (last)
                            warrant.change = ("-")
                            warrant.changePer = ("-")
                        } else {
                            val priceLabel = PriceFormatter.formatPrice(it[i].toInt())
                            warrant.last = (priceLabel)

                            // chg is computed as a Double, but the change and its percentage are
                            // formatted from truncated integers. Example: last 10500 and reference
                            // 10000 give "+" change 500 and trend 1. A zero reference makes both
                            // change fields "-".
                            val chg = if (reference > 0) {
                                it[i] - reference
                            } else {
                                0.0
                            }

                            var str = ""
                            if (chg > 0) {
                                str = "+"
                                warrant.trend = (1)
                            } else if (chg < 0) {
                                warrant.trend = (-1)
                            }

                            if (chg != 0.0) {
                                warrant.change = (PriceFormatter.appendPrice(str, chg.toInt()))
                                warrant.changePer = (PriceFormatter.formatChangePercent(str, it[i].toInt(), reference.toInt()))
                            } else {
                                warrant.change = ("-")
                                warrant.changePer = ("-")
                            }
                        }
                    }
                }

                oriObj.volumeTraded?.let {
                    if (i < it.size) {
                        warrant.volume = PriceFormatter.formatThousands(it[i])
                    }
                }

                oriObj.gearing?.let {
                    if (i < it.size) {
                        warrant.gear = PriceFormatter.formatCompactNumber(it[i])
                    }
                }

                oriObj.premium?.let {
                    if (i < it.size) {
                        // The premium is shown with two decimals and a percent sign; for example,
                        // 1.5 becomes "1.50%".
                        warrant.premium = ("${String.format(Locale.US, "%.2f", it[i])}%")
                    }
                }

                warrants.add(warrant)
            }
        }

        return warrants
    }

    override fun run() {
        try {
            val model = Gson().fromJson(json, OriWarrantListObj::class.java)
            val warrants = buildWarrants(model)

            WebSocketManager.liveData?.warrantListLiveData?.postValue(warrants)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }
}
