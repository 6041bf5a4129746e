/*
 * Turns a JSON array of ranking messages into grouped RankData and hands each group to
 * WebSocketManager.updateRank. run() deserializes each element's "data" with Gson into an
 * OriRankObj, groups the results by stockGroup, and appends the RankObj list built by
 * buildRankList to that group's rankList. buildRankList reads the parallel arrays by position,
 * formats scaled prices, rates, volume and value into strings, and compares prices with a base
 * price to set trend flags. Change values, the traded volume and value, and a nonzero last price
 * are formatted through PriceFormatter.
 */
package app.livedata

import app.format.PriceFormatter
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.websocket.message.formatted.RankData
import com.evmenex.mystock.activities.websocket.message.formatted.RankObj
import com.evmenex.mystock.activities.websocket.message.origin.OriRankObj
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Runnable that only holds the raw message array; all work happens in run().
 */
class RankTask(val jsonArray: JsonArray) : Runnable {

    // Prices arrive as integers scaled by 1000
    fun buildRankList(oriRankObj: OriRankObj): List<RankObj> {
        // Returns an empty list when stockIndex is null. Otherwise it returns one RankObj per
        // stockIndex entry in array order, and any field whose array is too short stays at its
        // RankObj default.
        val rankList = ArrayList<RankObj>()
        val indexSize = oriRankObj.stockIndex?.size ?: return rankList
        for (index in 0 until indexSize) {
            val rankObj = RankObj()
            rankObj.stockIndex = oriRankObj.stockIndex!![index]

            if (oriRankObj.stockCode != null && index < oriRankObj.stockCode!!.size) {
                rankObj.stockCode = oriRankObj.stockCode!![index]
            }

            if (oriRankObj.stockName != null && index < oriRankObj.stockName!!.size) {
                rankObj.stockName = oriRankObj.stockName!![index]
            }

            // This is the base price: close when positive, else reference when positive, else 0.
            // For example, close 0 and reference 8450 give 8450.
            var closePrice = 0
            if (oriRankObj.close != null && index < oriRankObj.close!!.size &&
                oriRankObj.close!![index] > 0
            ) {
                closePrice = oriRankObj.close!![index]
            } else if (oriRankObj.reference != null && index < oriRankObj.reference!!.size &&
                oriRankObj.reference!![index] > 0
            ) {
                closePrice = oriRankObj.reference!![index]
            }

            if (oriRankObj.last != null && index < oriRankObj.last!!.size) {
                // When there is no last trade, the base is shown as the price, both change fields
                // are "-" and trend keeps its default.
                if (oriRankObj.last!![index] == 0) {
                    rankObj.last = try {
                        // Values of 10 or more get two decimals and smaller ones get three: 12340
                        // becomes "12.34" and 9876 becomes "9.876". The same rule applies to every
                        // price formatted inline below.
                        if (kotlin.math.abs(closePrice / 1000.0) >= 10.0) {
                            String.format(Locale.US, "%.2f", closePrice / 1000.0)
                        } else {
                            String.format(Locale.US, "%.3f", closePrice / 1000.0)
                        }
                    } catch (e: Exception) {
                        "-"
                    }
                    rankObj.change = "-"
                    rankObj.changePer = "-"
                } else {
                    // Without a base, diff is forced to 0, so the change shows "-" instead of a
                    // difference measured against zero.
                    val diff = if (closePrice > 0) oriRankObj.last!![index] - closePrice else 0
                    rankObj.last = PriceFormatter.formatPrice(oriRankObj.last!![index])

                    // Only a rise gets an explicit "+" sign; a fall passes an empty sign together
                    // with the negative diff. For example, last 15500 against base 15200 gives
                    // diff 300, trend 1 and sign "+".
                    val sign = when {
                        diff > 0 -> { rankObj.trend = 1; "+" }
                        diff < 0 -> { rankObj.trend = -1; "" }
                        else -> ""
                    }
                    if (diff != 0) {
                        rankObj.change = PriceFormatter.appendPrice(sign, diff)
                        rankObj.changePer = PriceFormatter.formatChangePercent(sign, oriRankObj.last!![index], closePrice)
                    } else {
                        rankObj.change = "-"
                        rankObj.changePer = "-"
                    }
                }
            }

            if (oriRankObj.topPrice != null && index < oriRankObj.topPrice!!.size) {
                // Unlike high and low, a non-positive top price is shown as "-" and topTrend is
                // reset to 0.
                if (oriRankObj.topPrice!![index] > 0) {
                    rankObj.topPrice = try {
                        if (kotlin.math.abs(oriRankObj.topPrice!![index] / 1000.0) >= 10.0) {
                            String.format(Locale.US, "%.2f", oriRankObj.topPrice!![index] / 1000.0)
                        } else {
                            String.format(Locale.US, "%.3f", oriRankObj.topPrice!![index] / 1000.0)
                        }
                    } catch (e: Exception) {
                        "-"
                    }
                    val diff = if (closePrice > 0) oriRankObj.topPrice!![index] - closePrice else 0
                    if (diff > 0) rankObj.topTrend = 1
                    else if (diff < 0) rankObj.topTrend = -1
                } else {
                    rankObj.topPrice = "-"
                    rankObj.topTrend = 0
                }
            }

            if (oriRankObj.high != null && index < oriRankObj.high!!.size) {
                // High and low are formatted even when they are 0, giving "0.000". Their trends
                // compare against the base in the same way as last.
                rankObj.high = try {
                    if (kotlin.math.abs(oriRankObj.high!![index] / 1000.0) >= 10.0) {
                        String.format(Locale.US, "%.2f", oriRankObj.high!![index] / 1000.0)
                    } else {
                        String.format(Locale.US, "%.3f", oriRankObj.high!![index] / 1000.0)
                    }
                } catch (e: Exception) {
                    "-"
                }
                val diff = if (closePrice > 0) oriRankObj.high!![index] - closePrice else 0
                if (diff > 0) rankObj.highTrend = 1
                else if (diff < 0) rankObj.highTrend = -1
            }

            if (oriRankObj.low != null && index < oriRankObj.low!!.size) {
                rankObj.low = try {
                    if (kotlin.math.abs(oriRankObj.low!![index] / 1000.0) >= 10.0) {
                        String.format(Locale.US, "%.2f", oriRankObj.low!![index] / 1000.0)
                    } else {
                        String.format(Locale.US, "%.3f", oriRankObj.low!![index] / 1000.0)
                    }
                } catch (e: Exception) {
                    "-"
                }
                val diff = if (closePrice > 0) oriRankObj.low!![index] - closePrice else 0
                if (diff > 0) rankObj.lowTrend = 1
                else if (diff < 0) rankObj.lowTrend = -1
            }

            // Each stock's best-buy entry is a list of prices. Only its first element is shown,
            // and only when it is positive; an empty list counts as missing.
            val bestBuyPrice = oriRankObj.bestBuyPrice?.takeIf { index < oriRankObj.bestBuyPrice!!.size }
                ?.get(index)?.takeIf { it.isNotEmpty() }
            if (bestBuyPrice != null && bestBuyPrice.isNotEmpty() && bestBuyPrice[0] > 0) {
                rankObj.bestBuy = try {
                    if (kotlin.math.abs(bestBuyPrice[0] / 1000.0) >= 10.0) {
                        String.format(Locale.US, "%.2f", bestBuyPrice[0] / 1000.0)
                    } else {
                        String.format(Locale.US, "%.3f", bestBuyPrice[0] / 1000.0)
                    }
                } catch (e: Exception) {
                    "-"
                }
                val diff = if (closePrice > 0) bestBuyPrice[0] - closePrice else 0
                if (diff > 0) rankObj.bestBuyTrend = 1
                else if (diff < 0) rankObj.bestBuyTrend = -1
            }

            // Best sell uses the same first-element rule and sets its own trend against the base.
            val bestSellPrice = oriRankObj.bestSellPrice?.takeIf { index < oriRankObj.bestSellPrice!!.size }
                ?.get(index)?.takeIf { it.isNotEmpty() }
            if (bestSellPrice != null && bestSellPrice.isNotEmpty() && bestSellPrice[0] > 0) {
                rankObj.bestSell = try {
                    if (kotlin.math.abs(bestSellPrice[0] / 1000.0) >= 10.0) {
                        String.format(Locale.US, "%.2f", bestSellPrice[0] / 1000.0)
                    } else {
                        String.format(Locale.US, "%.3f", bestSellPrice[0] / 1000.0)
                    }
                } catch (e: Exception) {
                    "-"
                }
                val diff = if (closePrice > 0) bestSellPrice[0] - closePrice else 0
                if (diff > 0) rankObj.bestSellTrend = 1
                else if (diff < 0) rankObj.bestSellTrend = -1
            }

            // Volume and value go through different PriceFormatter helpers, and both are set
            // whatever the sign of the raw number.
            if (oriRankObj.volumeTraded != null && index < oriRankObj.volumeTraded!!.size) {
                rankObj.totalVolume = PriceFormatter.formatCompactInt(oriRankObj.volumeTraded!![index])
            }

            if (oriRankObj.valueTraded != null && index < oriRankObj.valueTraded!!.size) {
                rankObj.totalValue = PriceFormatter.formatCompactWhole(oriRankObj.valueTraded!![index])
            }

            if (oriRankObj.buyRate != null && index < oriRankObj.buyRate!!.size) {
                // For example, 6725 gives "67%" and 67. Non-positive rates are written as "0%" and
                // 0 instead of keeping the defaults.
                if (oriRankObj.buyRate!![index] > 0) {
                    rankObj.buyRateInt = try { (oriRankObj.buyRate!![index].toInt() / 100.0).roundToInt() } catch (e: Exception) { 0 }
                    rankObj.buyRate = try { "${(oriRankObj.buyRate!![index].toInt() / 100.0).roundToInt()}%" } catch (e: Exception) { "-" }
                } else {
                    rankObj.buyRateInt = 0
                    rankObj.buyRate = "0%"
                }
            }

            // rank comes from rankIndex at the same position, not from the entry's place in the
            // list.
            if (oriRankObj.rankIndex != null && index < oriRankObj.rankIndex!!.size) {
                rankObj.rank = oriRankObj.rankIndex!![index]
            }

            rankList.add(rankObj)
        }
        return rankList
    }

    override fun run() {
        try {
            // Holds one RankData per stockGroup. Each one is created the first time its group
            // appears, with rank set to the group number.
            val rankDataMap = HashMap<Int, RankData>()
            for (i in 0 until jsonArray.size()) {
                val data = jsonArray[i].asJsonObject.get("data").asJsonObject
                val oriRankObj = Gson().fromJson(data, OriRankObj::class.java)
                if (!rankDataMap.containsKey(oriRankObj.stockGroup)) {
                    rankDataMap[oriRankObj.stockGroup] = RankData()
                    rankDataMap[oriRankObj.stockGroup]!!.rank = oriRankObj.stockGroup
                }
                // Each element of a group overwrites fullUpdateFlag, so the last such element in
                // the array decides it. The rank lists from all elements of the group are
                // concatenated in array order.
                rankDataMap[oriRankObj.stockGroup]!!.fullUpdateFlag = oriRankObj.fullUpdateFlag
                rankDataMap[oriRankObj.stockGroup]!!.rankList.addAll(buildRankList(oriRankObj))
            }

            // updateRank is called once per group, only after the whole array is processed, in
            // HashMap iteration order. A JsonParseException on any element means no group is sent.
            for ((_, rankData) in rankDataMap) {
                WebSocketManager.updateRank(rankData)
            }
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }
}
