/*
 * Turns a JSON array of portfolio messages into portfolios grouped by reference id and publishes
 * them. run() reads each element's "data" object, deserializes it with Gson into an
 * OriPortfolioObj, and passes it to fillPortfolio along with the stock map for that element's
 * reference id, so elements that share an id fill one map. fillPortfolio walks the parallel arrays
 * by position and builds one display-ready PortfolioObj per stock, formatting scaled prices and
 * comparing them with a base price to set trend flags. Once every element has been processed, each
 * map is wrapped in a Portfolio and posted through WebSocketManager.liveData.
 */
package app.livedata

import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.portfolio.Portfolio
import com.evmenex.mystock.activities.websocket.message.formatted.PortfolioObj
import com.evmenex.mystock.activities.websocket.message.origin.OriPortfolioObj
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Runnable that only holds the raw message array; all parsing and publishing happens inside run().
 */
class PortfolioTask(val jsonArray: JsonArray) : Runnable {

    // Prices arrive as integers scaled by 1000
    fun fillPortfolio(oriPortfolioObj: OriPortfolioObj, stockMap: HashMap<String, PortfolioObj>) {
        // The size of stockIndex decides how many entries are built, and a null stockIndex returns
        // without touching the map. Every other array is read only when it reaches the current
        // position, so a shorter array leaves that field at its PortfolioObj default.
        val indexSize = oriPortfolioObj.stockIndex?.size ?: return
        for (index in 0 until indexSize) {
            val portfolioObj = PortfolioObj()
            portfolioObj.stockIndex = oriPortfolioObj.stockIndex!![index]

            // An entry goes into the map only when a code exists at this position, keyed by that
            // code. A repeated code replaces the earlier entry, and an entry with no code is built
            // but never stored.
            oriPortfolioObj.stockCode?.let {
                if (index < it.size) {
                    stockMap[it[index]] = portfolioObj
                    portfolioObj.stockCode = it[index]
                }
            }

            oriPortfolioObj.stockName?.let {
                if (index < it.size) {
                    portfolioObj.stockName = it[index]
                }
            }

            // This is the base price for every comparison below: close when present and positive,
            // else reference when positive, else 0. For example, close 0 and reference 15200 give
            // 15200.
            val closePrice = oriPortfolioObj.close?.takeIf { index < it.size }?.get(index)?.takeIf { it > 0 }
                ?: oriPortfolioObj.reference?.takeIf { index < it.size }?.get(index)?.takeIf { it > 0 }
                ?: 0

            oriPortfolioObj.last?.let {
                if (index < it.size) {
                    // A last value of 0 shows the base price instead and leaves trend unset; with
                    // a base of 0 this prints "0.000".
                    if (it[index] == 0) {
                        portfolioObj.last = try {
                            // Values of 10 or more get two decimals and smaller ones get three:
                            // 12340 becomes "12.34" and 9876 becomes "9.876".
                            if (kotlin.math.abs(closePrice / 1000.0) >= 10.0) {
                                String.format(Locale.US, "%.2f", closePrice / 1000.0)
                            } else {
                                String.format(Locale.US, "%.3f", closePrice / 1000.0)
                            }
                        } catch (e: Exception) {
                            "-"
                        }

                    } else {
                        portfolioObj.last = try {
                            if (kotlin.math.abs(it[index] / 1000.0) >= 10.0) {
                                String.format(Locale.US, "%.2f", it[index] / 1000.0)
                            } else {
                                String.format(Locale.US, "%.3f", it[index] / 1000.0)
                            }
                        } catch (e: Exception) {
                            "-"
                        }
                        // Without a base, diff is 0 and trend keeps its default. For example, last
                        // 15500 against base 15200 gives diff 300 and trend 1, and equal prices
                        // also leave trend unchanged.
                        val diff = if (closePrice > 0) it[index] - closePrice else 0
                        if (diff > 0) portfolioObj.trend = 1
                        else if (diff < 0) portfolioObj.trend = -1
                    }
                }
            }

            oriPortfolioObj.toprice?.let {
                // Non-positive top prices are skipped, which leaves toprice and topTrend at their
                // defaults. High and low below follow the same rule against the same base.
                if (index < it.size && it[index] > 0) {
                    portfolioObj.toprice = try {
                        if (kotlin.math.abs(it[index] / 1000.0) >= 10.0) {
                            String.format(Locale.US, "%.2f", it[index] / 1000.0)
                        } else {
                            String.format(Locale.US, "%.3f", it[index] / 1000.0)
                        }
                    } catch (e: Exception) {
                        "-"
                    }
                    if (portfolioObj.toprice != null && closePrice > 0) {
                        if (it[index] > closePrice) portfolioObj.topTrend = 1
                        else if (it[index] < closePrice) portfolioObj.topTrend = -1
                    }
                }
            }

            oriPortfolioObj.high?.let {
                if (index < it.size && it[index] > 0) {
                    portfolioObj.high = try {
                        if (kotlin.math.abs(it[index] / 1000.0) >= 10.0) {
                            String.format(Locale.US, "%.2f", it[index] / 1000.0)
                        } else {
                            String.format(Locale.US, "%.3f", it[index] / 1000.0)
                        }
                    } catch (e: Exception) {
                        "-"
                    }
                    if (portfolioObj.high != null && closePrice > 0) {
                        if (it[index] > closePrice) portfolioObj.highTrend = 1
                        else if (it[index] < closePrice) portfolioObj.highTrend = -1
                    }
                }
            }

            oriPortfolioObj.low?.let {
                if (index < it.size && it[index] > 0) {
                    portfolioObj.low = try {
                        if (kotlin.math.abs(it[index] / 1000.0) >= 10.0) {
                            String.format(Locale.US, "%.2f", it[index] / 1000.0)
                        } else {
                            String.format(Locale.US, "%.3f", it[index] / 1000.0)
                        }
                    } catch (e: Exception) {
                        "-"
                    }
                    if (portfolioObj.low != null && closePrice > 0) {
                        if (it[index] > closePrice) portfolioObj.lowTrend = 1
                        else if (it[index] < closePrice) portfolioObj.lowTrend = -1
                    }
                }
            }

            oriPortfolioObj.buyRate?.let {
                if (index < it.size && it[index] > 0) {
                    // The rate is divided by 100 and rounded: 6725 gives 67.25, so buyRateInt is
                    // 67 and buyRate is "67%". Non-positive rates are skipped.
                    portfolioObj.buyRateInt = try { (it[index].toInt() / 100.0).roundToInt() } catch (e: Exception) { 0 }
                    portfolioObj.buyRate = try { "${(it[index].toInt() / 100.0).roundToInt()}%" } catch (e: Exception) { "-" }
                }
            }
        }
    }

    override fun run() {
        try {
            // Maps each reference id to its stock map. A map is created the first time its id
            // appears, so later array elements with the same id add to the same map.
            val stockHashMap = HashMap<Int, HashMap<String, PortfolioObj>>()
            for (i in 0 until jsonArray.size()) {
                // Each element must be an object whose "data" member is an object with an int
                // field "66". A JsonParseException stops the whole run, so no portfolio is posted,
                // including those built from earlier elements.
                val data = jsonArray[i].asJsonObject.get("data").asJsonObject
                // Field "66" holds the portfolio reference id
                val referenceId = data["66"].asInt
                if (stockHashMap[referenceId] == null) {
                    stockHashMap[referenceId] = HashMap()
                }
                val oriPortfolioObj = Gson().fromJson(data, OriPortfolioObj::class.java)
                fillPortfolio(oriPortfolioObj, stockHashMap[referenceId]!!)
            }

            // One Portfolio is posted per reference id: id 2000 goes to portfolioLiveData and
            // every other id to otherLiveData. Nothing is posted when liveData is null, and the
            // posting order across ids follows HashMap iteration rather than array order.
            for ((key, portfolioMap) in stockHashMap) {
                val portfolio = Portfolio()
                portfolio.referenceId = key
                portfolio.portfolioMap = portfolioMap
                WebSocketManager.liveData?.let {
                    if (portfolio.referenceId == 2000) {
                        it.portfolioLiveData.postValue(portfolio)
                    } else {
                        it.otherLiveData.postValue(portfolio)
                    }
                }
            }
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }
}
