/*
 * Turns a JSON array of watchlist messages into per-list results and publishes them. run groups
 * the elements by the integer in each element's "data" field "66", has Gson map each data object
 * to an OriWatchlistObj, and passes it with that group's map to fillWatchlist, which adds one
 * WatchlistItem per stock keyed by stock code. Once every element is parsed, run wraps each group
 * in a WatchlistObj and posts it to the MutableLiveData that WebSocketManager.liveData holds for
 * that reference id. The parsed arrays run in parallel: position i in each of them describes one
 * stock.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData
import app.format.PriceFormatter
import kotlin.math.roundToInt
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistObj
import com.evmenex.mystock.activities.websocket.livedata.WSLiveData
import com.evmenex.mystock.activities.websocket.message.origin.OriWatchlistObj
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.util.Locale
import kotlin.math.abs

/**
 * jsonArray is only read in run, and each element must be a JSON object with a "data" object
 * inside.
 */
class WatchlistUpdater(val jsonArray: JsonArray) : Runnable {

    /**
     * Walks the positions of stockIndex and fills a fresh WatchlistItem for each from the same
     * position of the other arrays, skipping any array that is absent or too short. Items go into
     * watchlistResult before their fields are set, which works because the map holds the same
     * object that is filled afterwards. If stockIndex is null nothing is added.
     */
    fun fillWatchlist(watchlistObj: OriWatchlistObj, watchlistResult: HashMap<String, WatchlistItem>) : kotlin.Unit {
        var watchlistModel: WatchlistItem
        val watchlistIndices = watchlistObj.stockIndex?: return
        var counterIdx: Int

        for (i in watchlistIndices.indices) {
            watchlistModel = WatchlistItem()
            counterIdx = watchlistIndices[i].toInt()
            watchlistModel.stockIndex = counterIdx

            // stockCode
            val codes = watchlistObj.stockCode
            // An item without a code is never put in the map and is dropped, and a code already in
            // the map is overwritten by the later item.
            if (codes != null && i < codes.size) {
                watchlistResult[codes[i]] = watchlistModel
                watchlistModel.stockCode = codes[i]
            }

            // stockName
            val names = watchlistObj.stockName
            if (names != null && i < names.size) watchlistModel.stockName = names[i]

            // base price: close, else reference
            val closePrice = watchlistObj.close?.takeIf { i < it.size && it[i].toInt() > 0 }?.get(i)?.toInt()
                ?: watchlistObj.reference?.takeIf { i < it.size && it[i].toInt() > 0 }?.get(i)?.toInt()
                ?: 0
            // closePrice above is the first positive close, else the first positive reference,
            // else 0, so close 0 and reference 24000 give 24000. A zero last price shows that base
            // price with no change, while an absent or short last array leaves last and change
            // unset.
            watchlistObj.last?.takeIf { i < it.size }?.let { lastArr ->
                if (lastArr[i].toInt() == 0) {
                    // With no base price the value is 0.0 and shows as "0.000".
                    val value = closePrice / 1000.0
                    val lastPrice = try {
                        // Prices arrive as integers in thousandths: 25500 becomes 25.5 and shows
                        // as "25.50", while 9500 becomes 9.5 and shows as "9.500", since values
                        // below 10 get three decimals.
                        if (abs(value) >= 10) "%.2f".format(Locale.US, value)
                        else "%.3f".format(Locale.US, value)
                    } catch (e: Exception) { "-" }
                    watchlistModel.last = lastPrice
                    watchlistModel.change = "-"
                    watchlistModel.changePer = "-"
                } else {
                    val lastPrice = lastArr[i].toInt()
                    watchlistModel.last = PriceFormatter.formatPrice(lastPrice)
                    // counterIdx now holds the price difference, and stockIndex already copied the
                    // index, so the item keeps it. Without a base price the difference is forced
                    // to 0. For example, last 25500 and base 25000 give 500, trend 1 and suffix
                    // "+".
                    counterIdx = if(closePrice>0) {
                        lastPrice - closePrice
                    } else 0
                    var suffix = ""
                    if (counterIdx > 0) {
                        watchlistModel.trend = 1
                        suffix = "+"
                    } else {

                        // An unchanged price sets no trend, leaving trend at the value
                        // WatchlistItem starts with.
                        if (counterIdx < 0) {
                            watchlistModel.trend = -1
                        }
                    }

                    // A zero difference, including the no-base-price case, shows "-" for both
                    // change fields rather than a formatted zero.
                    if (counterIdx != 0) {
                        watchlistModel.change = PriceFormatter.appendPrice(suffix, counterIdx)
                        watchlistModel.changePer = """${PriceFormatter.formatChangePercent(suffix, lastPrice, closePrice)}"""
                    } else {
                        watchlistModel.change = "-"
                        watchlistModel.changePer = "-"
                    }
                }
            }
            // topprice
            if (watchlistObj.toprice?.takeIf { i < it.size && it[i].toInt() > 0 } != null) {
                // toprice, high, low, bestBuy and bestSell follow one pattern: only positive
                // values are shown, formatted like the last price, and their trend is set against
                // the base price only when that base is positive. A value equal to the base sets
                // no trend.
                val value = (watchlistObj.toprice?.get(i)?.toInt() ?: 0) / 1000.0
                val topPriceStr = try {
                    if (abs(value) >= 10) "%.2f".format(Locale.US, value)
                    else "%.3f".format(Locale.US, value)
                } catch (e: Exception) { "-" }
                watchlistModel.toprice = topPriceStr
                if(closePrice>0) {
                    // With a base of 25000, toprice 26000 gives topTrend 1 and 24000 gives -1.
                    if ((watchlistObj.toprice?.get(i)?.toInt() ?: 0) > closePrice) watchlistModel.topTrend = 1
                    else if ((watchlistObj.toprice?.get(i)?.toInt() ?: 0) < closePrice) watchlistModel.topTrend =
                        -1
                }
            }

            // high
            if (watchlistObj.high?.takeIf { i < it.size && it[i].toInt() > 0 } != null) {
                val value = (watchlistObj.high?.get(i)?.toInt() ?: 0) / 1000.0
                val highStr = try {
                    if (abs(value) >= 10) "%.2f".format(Locale.US, value)
                    else "%.3f".format(Locale.US, value)
                } catch (e: Exception) { "-" }
                watchlistModel.high = highStr
                if(closePrice>0) {
                    if ((watchlistObj.high?.get(i)?.toInt() ?: 0) > closePrice) watchlistModel.highTrend = 1
                    else if ((watchlistObj.high?.get(i)?.toInt() ?: 0) < closePrice) watchlistModel.highTrend =
                        -1
                }
            }
            // low
            if (watchlistObj.low?.takeIf { i < it.size && it[i].toInt() > 0 } != null) {
                val value = (watchlistObj.low?.get(i)?.toInt() ?: 0) / 1000.0
                val lowStr = try {
                    if (abs(value) >= 10) "%.2f".format(Locale.US, value)
                    else "%.3f".format(Locale.US, value)
                } catch (e: Exception) { "-" }
                watchlistModel.low = lowStr
                if(closePrice>0) {
                    if ((watchlistObj.low?.get(i)?.toInt() ?: 0) > closePrice) watchlistModel.lowTrend = 1
                    else if ((watchlistObj.low?.get(i)?.toInt() ?: 0) < closePrice) watchlistModel.lowTrend =
                        -1
                }
            }

            // The best buy price follows the same pattern as high and low, with bestBuyTrend as
            // its trend field.
            if (watchlistObj.bestBuy?.takeIf { i < it.size && it[i].toInt() > 0 } != null) {
                val value = (watchlistObj.bestBuy?.get(i)?.toInt() ?: 0) / 1000.0
                val bestBuyStr = try {
                    if (abs(value) >= 10) "%.2f".format(Locale.US, value)
                    else "%.3f".format(Locale.US, value)
                } catch (e: Exception) { "-" }
                watchlistModel.bestBuy = bestBuyStr
                if(closePrice>0) {
                    if ((watchlistObj.bestBuy?.get(i)?.toInt() ?: 0) > closePrice)  watchlistModel.bestBuyTrend = 1
                    else if ((watchlistObj.bestBuy?.get(i)?.toInt() ?: 0) < closePrice) watchlistModel.bestBuyTrend = -1
                }
            }

            // bestSell
            if (watchlistObj.bestSell?.takeIf { i < it.size && it[i].toInt() > 0 } != null) {
                val value = (watchlistObj.bestSell?.get(i)?.toInt() ?: 0) / 1000.0
                val bestSellStr = try {
                    if (abs(value) >= 10) "%.2f".format(Locale.US, value)
                    else "%.3f".format(Locale.US, value)
                } catch (e: Exception) { "-" }
                watchlistModel.bestSell = bestSellStr
                if(closePrice >0) {
                    if ((watchlistObj.bestSell?.get(i)?.toInt() ?: 0) > closePrice) watchlistModel.bestSellTrend = 1
                    else if ((watchlistObj.bestSell?.get(i)?.toInt() ?: 0) < closePrice) watchlistModel.bestSellTrend = -1
                }
            }

            // buyRate
            watchlistObj.buyRate?.takeIf { i < it.size && it[i].toDouble() > 0 }?.let { br ->
                val parentVal = br[i].toInt().toDouble()
                // buyRate values are read as hundredths of a percent: 4550 gives 45.5, which
                // roundToInt rounds to 46 for both buyRateInt and the "46%" text.
                var buyRateInt = 0
                try {
                    buyRateInt = (parentVal / 100).roundToInt()
                } catch (e: Exception) {
                    // keeps 0 on failure
                }
                watchlistModel.buyRateInt = buyRateInt
                var buyRate = "-"
                val value = br[i].toInt()/100.0
                try {
                    val formatted = value.roundToInt()
                    buyRate = "${formatted}%"
                } catch (e: Exception) {
                    // keeps "-" on failure
                }
                watchlistModel.buyRate = buyRate
            }
            // volume
            watchlistObj.volume?.takeIf { i < it.size }?.let {
                // Unlike the prices, volume has no positive check, so a zero volume is formatted
                // as well, and it is read as a Long.
                watchlistModel.volume = PriceFormatter.formatCompactInt(it[i].toLong())
            }

        }
    }

    /**
     * Because this is a Runnable, it can execute off the main thread, and postValue below hands
     * each result to the main thread.
     */
    override fun run() {
        try {
            val watchlists = HashMap<Int, HashMap<String, WatchlistItem>>()

            // Elements that share a reference id accumulate into one map, so a later message can
            // replace an earlier item with the same stock code.
            for (i in 0 until jsonArray.size()) {
                val jsonObj: JsonObject = jsonArray[i].asJsonObject
                val dataObj: JsonObject = jsonObj["data"].asJsonObject
                val refId = dataObj["66"].asInt

                if (!watchlists.containsKey(refId)) {
                    watchlists[refId] = HashMap()
                }

                val watchlistObj = Gson().fromJson(dataObj, OriWatchlistObj::class.java)
                // The let only satisfies nullability, since the map for refId was created just
                // above.
                watchlists[refId]?.let { fillWatchlist(watchlistObj, it) }
            }

            for (entry in watchlists.entries) {
                val watchlistObj = WatchlistObj()
                watchlistObj.setReferenceId(entry.key)
                watchlistObj.setWatchlistResult(entry.value)
                // Without the shared WSLiveData, no group is posted and the loop skips each one.
                val watchlistLiveData: WSLiveData = WebSocketManager.liveData ?: continue

                // Only reference ids that already have a registered MutableLiveData receive
                // results, and other groups are built and then discarded.
                if (watchlistLiveData.watchlistDataMap.containsKey(watchlistObj.getReferenceId())) {
                    val listLiveData: MutableLiveData<WatchlistObj>? = watchlistLiveData.watchlistDataMap[watchlistObj.getReferenceId()]
                    listLiveData?.postValue(watchlistObj)
                }
            }
        } catch (e: JsonParseException) {
            // Only JsonParseException is handled here, so other exceptions from the parsing above,
            // such as those from a missing "data" field, are not caught and leave run.
            e.printStackTrace()
            e.toString()
        }
    }
}
