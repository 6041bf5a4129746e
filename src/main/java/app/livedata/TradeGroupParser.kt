/*
 * Converts one trade-group JSON object into two display lists, one row per price level and one row
 * per volume bucket, and posts each to its LiveData on WebSocketManager.liveData. run parses the
 * object with Gson into an OriTradeGroupDetailObj, builds the volume groups and then the price
 * groups, and posts each list with postValue, which may be called from a background thread. If
 * liveData is null, nothing is posted. In both lists, rates are rendered as whole-number
 * percentages, and "0%" stands in whenever a needed volume is not positive.
 */
package app.livedata

import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.tradedetail.TDPrice
import com.evmenex.mystock.activities.pojo.tradedetail.TDVolume
import com.evmenex.mystock.activities.websocket.message.formatted.PriceGroupObj
import com.evmenex.mystock.activities.websocket.message.formatted.VolumeGroupObj
import com.evmenex.mystock.activities.websocket.message.origin.OriTradeGroupDetailObj
import app.format.PriceFormatter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import kotlin.math.roundToInt

class TradeGroupParser(val json: JsonObject) : Runnable {

    /**
     * Returns an empty list when stockGroup or its price array is null. Otherwise it returns one
     * row per price, with the price's volume and buy volume read from the arrays at the same
     * index.
     */
    fun buildPriceGroups(oriObj: OriTradeGroupDetailObj): List<PriceGroupObj> {
        val prices = mutableListOf<PriceGroupObj>()

        val stockGroup = oriObj.stockGroup
        if (stockGroup != null) {
            val refPrices = (stockGroup.price)
            if (refPrices != null) {
                for (i in refPrices.indices) {
                    val priceObj = PriceGroupObj()
                    val priceLabel = PriceFormatter.formatPrice(refPrices[i])
                    priceObj.price = (priceLabel)

                    // Here the reference price takes precedence and close is the fallback. The
                    // value is the same for every row. Example: with reference 500, a price of 510
                    // gives "+" change 10 and trend 1.
                    val reference = if (oriObj.reference != 0) oriObj.reference else oriObj.close

                    val chg = if (reference > 0) {
                        refPrices[i] - reference
                    } else {
                        0
                    }

                    var str = ""
                    if (chg > 0) {
                        str = "+"
                        priceObj.trend = (1)
                    } else if (chg < 0) {
                        priceObj.trend = (-1)
                    }

                    if (chg != 0) {
                        priceObj.change = (PriceFormatter.appendPrice(str, chg))
                    } else {
                        priceObj.change = ("-")
                    }

                    // Volumes are matched to the price by position. A row past the end of either
                    // array keeps the default of 0, which then gives a "0%" buy rate.
                    stockGroup.volume?.let {
                        if (i < it.size) {
                            priceObj.volumeInt = (it[i])
                            priceObj.volume = PriceFormatter.formatThousands(it[i])
                        }
                    }

                    stockGroup.totalBuyVolume?.let {
                        if (i < it.size) {
                            priceObj.buyVolumeInt = (it[i])
                        }
                    }

                    // When either volume is not positive, the rate is "0%", as for the volume groups.
                    if (priceObj.volumeInt > 0 && priceObj.buyVolumeInt > 0) {
                        priceObj.buyRateInt = (PriceFormatter.toPercent(priceObj.buyVolumeInt, priceObj.volumeInt))
                        priceObj.buyRate = ("" + priceObj.buyRateInt + "%")
                    } else {
                        priceObj.buyRate = ("0%")
                    }

                    prices.add(priceObj)
                }
            }
        }

        return prices
    }

    /**
     * Each entry of volumeGroup is a bucket number from 0 to 3. It indexes both the label list and
     * the volume and totalBuyVolume arrays, so those arrays need an entry at every bucket number
     * that is used.
     */
    fun buildVolumeGroups(oriObj: OriTradeGroupDetailObj): List<VolumeGroupObj> {
        // Labels indexed by the volume group number
        val mappedVolumeGroups = listOf("1 - 99", "100 - 299", "300 - 999", "1000+")
        val volumes = mutableListOf<VolumeGroupObj>()
        // Running sum of every bucket's total volume, needed for the share pass after the loop.
        var finalVolume = 0

        oriObj.volumeGroup?.let { vGroup ->
            vGroup.volumeGroup?.forEach({ intVGroup: Int ->
                val volumeObj = VolumeGroupObj()
                volumeObj.volumeGroup = (mappedVolumeGroups[intVGroup])

                vGroup.volume?.let {
                    volumeObj.volume = PriceFormatter.formatThousands(it[intVGroup])
                    volumeObj.totalVolume = (it[intVGroup])
                    finalVolume += (it[intVGroup])
                }

                vGroup.totalBuyVolume?.let {
                    volumeObj.totalBuyVolume = (it[intVGroup])
                }

                if (volumeObj.totalBuyVolume > 0 && volumeObj.totalVolume > 0) {
                    // Example: a buy volume of 2 out of 3 gives 66.67, which roundToInt makes 67,
                    // shown as "67%".
                    var percentage = (volumeObj.totalBuyVolume.toDouble() / volumeObj.totalVolume) * 100
                    volumeObj.buyRateInt = (percentage.roundToInt())
                    volumeObj.buyRate = ("" + volumeObj.buyRateInt + "%")
                } else {
                    volumeObj.buyRate = ("0%")
                }

                volumes.add(volumeObj)
            })

            // The share pass runs only after every bucket is summed. Example: totals of 100 and
            // 300 give 400, so the shares are "25%" and "75%". Because each share is rounded on
            // its own, the shares need not add up to 100.
            if (finalVolume > 0) {
                volumes.forEach { volumeObj ->
                    val vPer = ((volumeObj.totalVolume.toDouble() / finalVolume) * 100).roundToInt()
                    volumeObj.volumeRate = ("$vPer%")
                }
            } else {
                volumes.forEach { volumeObj ->
                    volumeObj.volumeRate = ("0%")
                }
            }
        }

        return volumes
    }

    override fun run() {
        try {
            val model = Gson().fromJson(json, OriTradeGroupDetailObj::class.java)
            val volumes = buildVolumeGroups(model)
            val prices = buildPriceGroups(model)

            // Only the lists are posted; the TDVolume and TDPrice wrappers go no further.
            TDVolume().also {
                it.volumeGroup = volumes

                WebSocketManager.liveData?.volumeGroupLiveData?.postValue(it.volumeGroup)
            }

            TDPrice().also {
                it.priceGroup = prices

                WebSocketManager.liveData?.priceGroupLiveData?.postValue(it.priceGroup)
            }
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }
}
