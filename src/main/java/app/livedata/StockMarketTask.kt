/*
 * Turns a batch of stock socket messages into display-ready StockMarketObj values. run parses each
 * message's data object with Gson and picks or creates the StockMarketObj for that stock index.
 * fillStockMarket then overwrites whichever fields that message carries, so later messages in the
 * batch refine what earlier ones set. Only after the whole batch is folded is each object posted
 * once, to the LiveData registered for its index and for its code in WebSocketManager.liveData.
 * Prices arrive as integers scaled by 1000 and are kept both raw and as text.
 */
package app.livedata

import app.format.PriceFormatter
import app.socket.WebSocketManager
import kotlin.math.roundToInt
import com.evmenex.mystock.activities.websocket.message.formatted.StockMarketObj
import com.evmenex.mystock.activities.websocket.message.origin.OriStkMktObj
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import java.util.Locale
import kotlin.math.abs

/**
 * Folds a batch of socket messages into one StockMarketObj per stock and posts each once, after
 * the whole batch has been applied.
 */
class StockMarketTask(val messages: JsonArray): Runnable {

    /**
     * Merges one parsed message into the per-stock object. Almost every field sits behind a
     * greater-than-zero check, so a zero or missing value leaves whatever an earlier message in
     * the batch wrote. The reference, change and buy rate follow their own rules further down.
     */
    fun fillStockMarket(stockMarketObj: StockMarketObj, origin: OriStkMktObj){

        stockMarketObj.stkIndex = origin.stockIndex
        stockMarketObj.stockCode = origin.stockCode

        // Prices are divided by 1000 and shown with two decimals from 10 upward and three below,
        // so 25500 becomes "25.50" and 9870 becomes "9.870". A formatting failure shows "-". The
        // same scheme repeats for low, last, close, both limits and the odd-lot last price.
        if (origin.high > 0) {
            val highPrice = origin.high / 1000.0
            var formattedHigh: String
            try {
                formattedHigh = if (abs(highPrice) >= 10.0) {
                    String.format(Locale.US, "%.2f", highPrice)
                } else {
                    String.format(Locale.US, "%.3f", highPrice)
                }
            } catch (e: Exception) {
                formattedHigh = "-"
            }
            stockMarketObj.high = formattedHigh
        }

        if (origin.low > 0) {
            val lowPrice = origin.low / 1000.0
            var formattedLow: String
            try {
                formattedLow = if (abs(lowPrice) >= 10.0) {
                    String.format(Locale.US, "%.2f", lowPrice)
                } else {
                    String.format(Locale.US, "%.3f", lowPrice)
                }
            } catch (e: Exception) {
                formattedLow = "-"
            }
            stockMarketObj.low = formattedLow
        }

        if (origin.last > 0) {
            val lastPrice = origin.last / 1000.0
            var formattedLast: String
            try {
                formattedLast = if (abs(lastPrice) >= 10.0) {
                    String.format(Locale.US, "%.2f", lastPrice)
                } else {
                    String.format(Locale.US, "%.3f", lastPrice)
                }
            } catch (e: Exception) {
                formattedLast = "-"
            }
            stockMarketObj.last = formattedLast
            // The unscaled integer is stored beside the text. lastInt, closeInt and the limit
            // fields all hold the value before the division by 1000.
            stockMarketObj.lastInt = origin.last
        }

        if (origin.close > 0) {
            val closePrice = origin.close / 1000.0
            var formattedClose: String
            try {
                formattedClose = if (abs(closePrice) >= 10.0) {
                    String.format(Locale.US, "%.2f", closePrice)
                } else {
                    String.format(Locale.US, "%.3f", closePrice)
                }
            } catch (e: Exception) {
                formattedClose = "-"
            }
            stockMarketObj.close = formattedClose
            stockMarketObj.closeInt = origin.close
        }

        if (origin.volumeTraded > 0) {
            stockMarketObj.volumeTraded = PriceFormatter.formatThousands(origin.volumeTraded)
            stockMarketObj.volumeTradedLong = origin.volumeTraded
        }

        if (origin.valueTraded > 0) {
            stockMarketObj.valueTraded = PriceFormatter.formatCompactWhole(origin.valueTraded)
            stockMarketObj.valueTradedDouble = origin.valueTraded
        }

        if (origin.upperLimit > 0) {
            val upperLimit = origin.upperLimit / 1000.0
            var formattedUpper: String
            try {
                formattedUpper = if (abs(upperLimit) >= 10.0) {
                    String.format(Locale.US, "%.2f", upperLimit)
                } else {
                    String.format(Locale.US, "%.3f", upperLimit)
                }
            } catch (e: Exception) {
                formattedUpper = "-"
            }
            stockMarketObj.upperLimit = formattedUpper
            stockMarketObj.upperLimitInt = origin.upperLimit
        }

        if (origin.lowerLimit > 0) {
            val lowerLimit = origin.lowerLimit / 1000.0
            var formattedLower: String
            try {
                formattedLower = if (abs(lowerLimit) >= 10.0) {
                    String.format(Locale.US, "%.2f", lowerLimit)
                } else {
                    String.format(Locale.US, "%.3f", lowerLimit)
                }
            } catch (e: Exception) {
                formattedLower = "-"
            }
            stockMarketObj.lowerLimit = formattedLower
            stockMarketObj.lowerLimitInt = origin.lowerLimit
        }

        if (origin.totalTransaction > 0) {
            stockMarketObj.totalTransactions = PriceFormatter.formatThousands(origin.totalTransaction.toLong())
            stockMarketObj.totalTransactionsInt = origin.totalTransaction
        }

        if (origin.oddLotLast > 0) {
            stockMarketObj.olLastInt = origin.oddLotLast
            val olLastPrice = origin.oddLotLast / 1000.0
            var formattedOlLast: String
            try {
                formattedOlLast = if (abs(olLastPrice) >= 10.0) {
                    String.format(Locale.US, "%.2f", olLastPrice)
                } else {
                    String.format(Locale.US, "%.3f", olLastPrice)
                }
            } catch (e: Exception) {
                formattedOlLast = "-"
            }
            stockMarketObj.oddLotLast = formattedOlLast
        }

        if (origin.oddLotVolumeTraded > 0) {
            stockMarketObj.oddLotVolumeTraded = PriceFormatter.formatThousands(origin.oddLotVolumeTraded.toLong())
        }

        if (origin.oddLotValueTraded > 0) {
            stockMarketObj.oddLotValueTraded = PriceFormatter.formatCompactWhole(origin.oddLotValueTraded)
        }

        // Average odd-lot price is value over volume with five decimals. It is computed only when
        // both are positive, so volume is never zero here: a value of 5000 over a volume of 200
        // gives "25.00000". Unlike the other prices, it is not divided by 1000.
        if (origin.oddLotVolumeTraded > 0 && origin.oddLotValueTraded > 0) {
            val oddLotAvgPrice = origin.oddLotValueTraded / origin.oddLotVolumeTraded.toDouble()
            val formattedOddLotAvg = String.format(Locale.US, "%.5f", oddLotAvgPrice)
            stockMarketObj.oddLotAveragePrice = formattedOddLotAvg
        }

        if (origin.idssVolume > 0) {
            stockMarketObj.idssVolume = PriceFormatter.formatThousands(origin.idssVolume.toLong())
        }

        if (origin.idssValue > 0) {
            stockMarketObj.idssValue = PriceFormatter.formatCompactWhole(origin.idssValue)
        }

        // Compute reference price
        val reference = if (origin.close != 0) origin.close
            else if (origin.reference != 0) origin.reference
            else stockMarketObj.referenceInt
        // Close wins whenever it is nonzero, and reference only fills in for it. When neither
        // arrived, the value an earlier message in the batch stored is kept.
        stockMarketObj.referenceInt = reference
        // formatPrice runs even when reference ends up 0, so a stock that never received close or
        // reference gets whatever that helper returns for 0.
        stockMarketObj.reference = PriceFormatter.formatPrice(reference)

        // Compute change and changePer based on last
        if (origin.last > 0) {
            // Change is measured from the reference chosen above, and a missing positive reference
            // forces the diff to 0, which shows "-" for change and percent. For example, last
            // 26000 against reference 25000 gives diff 1000, trend 1 and prefix "+".
            val diff = if (reference > 0) (origin.last - reference) else 0
            // Only a positive diff gets a "+" prefix, and a negative one passes an empty prefix
            // with the signed diff. A zero diff does not touch trend, so the trend from an earlier
            // message stays.
            val effectiveTrend = when {
                diff > 0 -> {
                    stockMarketObj.trend = 1
                    "+"
                }
                diff < 0 -> {
                    stockMarketObj.trend = -1
                    ""
                }
                else -> ""
            }

            if (diff != 0) {
                val formattedDiff = PriceFormatter.appendPrice(effectiveTrend, diff)
                stockMarketObj.change = formattedDiff
                stockMarketObj.changePer = PriceFormatter.formatChangePercent(effectiveTrend, origin.last, reference)
            } else {
                stockMarketObj.change = "-"
                stockMarketObj.changePer = "-"
            }
        }

        // High trend compared to reference
        if (origin.high > 0 && reference > 0) {
            // highTrend, lowTrend and topTrend mark a price above (1) or below (-1) the reference.
            // An equal price or a missing reference leaves the earlier value in place.
            val highDiff = origin.high - reference
            if (highDiff > 0) stockMarketObj.highTrend = 1
            else if (highDiff < 0) stockMarketObj.highTrend = -1
        }

        // Low trend compared to reference
        if (origin.low > 0 && reference > 0) {
            val lowDiff = origin.low - reference
            if (lowDiff > 0) stockMarketObj.lowTrend = 1
            else if (lowDiff < 0) stockMarketObj.lowTrend = -1
        }

        // Calculate buy rate using morning and afternoon volumes
        val totalMorning = origin.morningBuyVolumeTraded + origin.morningSellVolumeTraded
        val totalAfternoon = origin.afternoonBuyVolumeTraded + origin.afternoonSellVolumeTraded
        val totalVolume = totalMorning + totalAfternoon

        val buyVolume = origin.morningBuyVolumeTraded + origin.afternoonBuyVolumeTraded
        // Buy share of all morning and afternoon volume: 300 bought out of 1200 gives 25.0 before
        // rounding. With no volume the rate is 0. This runs for every message, so the
        // last message's volumes decide the rate.
        val buyRateValue = if (totalVolume > 0) (buyVolume.toDouble() * 100.0 / totalVolume.toDouble()).roundToInt() else 0

        stockMarketObj.buyRateInt = buyRateValue
        // buyRateInt keeps the number and buyRate adds a percent sign, so 25 becomes "25%".
        stockMarketObj.buyRate = "${buyRateValue}%"

        if (origin.theoreticalOpenPrice > 0) {
            // The theoretical open price goes through formatPrice instead of the
            // two-or-three-decimal rule used above.
            stockMarketObj.theoreticalOpenPrice =
                PriceFormatter.formatPrice(origin.theoreticalOpenPrice)
            if (reference > 0) {
                val topDiff = origin.theoreticalOpenPrice - reference
                if (topDiff > 0) stockMarketObj.topTrend = 1
                else if (topDiff < 0) stockMarketObj.topTrend = -1
            }
        }

    }

    /**
     * Runs on whatever thread executes this Runnable, and postValue hands each object to the main
     * thread. Each stock is posted only once per batch, after all of its messages are merged.
     */
    override fun run() {
        try {
            // The messages of one stock share an object so that their fields merge.
            val stockMarketObjs = LinkedHashMap<Int, StockMarketObj>()
            val groupedLength = messages.size()
            for (index in 0 until groupedLength){
                // flattening data
                val message = messages[index].asJsonObject
                // Each element must be an object holding a data object, and only that data part is
                // parsed into OriStkMktObj.
                val dataObj = message["data"].asJsonObject

                val originalStockMarketObj: OriStkMktObj = Gson().fromJson(dataObj, OriStkMktObj::class.java)

                // getOrPut keys on the stock index, so messages for one stock reuse one object.
                // The LinkedHashMap keeps stocks in first-seen order, which is the posting order.
                val stockMarketObj = stockMarketObjs.getOrPut(originalStockMarketObj.stockIndex) { StockMarketObj() }
                fillStockMarket(stockMarketObj, originalStockMarketObj)
            }

            // When liveData is null, nothing from the batch is posted. A stock reaches only keys
            // that already have an entry in stockMarketByIndex or stockMarketByName.
            val liveData = WebSocketManager.liveData
            liveData?.let {
                for (stockMarketObj in stockMarketObjs.values) {
                    it.stockMarketByIndex[stockMarketObj.stkIndex]?.postValue(stockMarketObj)

                    it.stockMarketByName[stockMarketObj.stockCode]?.postValue(stockMarketObj)
                }
            }

        } catch (e: JsonParseException) {
            // A JsonParseException ends the batch before the posting loop, so no stock from it is
            // delivered.
            e.printStackTrace()
        }
    }
}
