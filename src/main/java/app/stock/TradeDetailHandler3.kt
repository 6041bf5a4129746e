/*
 * Folds new trades into per-volume-band totals on a worker looper and hands the result to the UI.
 * For message 1002 carrying a TradeDetailObj with a transaction list, it copies the adapter's
 * current groups into a new list and adds each trade's quantity to its band's total. Trades of
 * type "B" also add to the band's buy total. It then recomputes each band's share of all volume.
 * The list holds the same group instances the adapter shows, so their fields change before the UI
 * message arrives. If the adapter is missing or its list is empty, an empty list is sent.
 */
package app.stock

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.format.PriceFormatter
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj
import com.evmenex.mystock.activities.websocket.message.formatted.VolumeGroupObj
import java.util.Locale

class TradeDetailHandler3(looper: Looper, val fragment: TradeByVolumeFragment) : Handler(looper) {


    override fun handleMessage(msg: Message) {
        if (msg.what == 1002) {
            val tradeDetailObj = msg.obj
            if (tradeDetailObj is TradeDetailObj) {
                tradeDetailObj.transactionList?.let { transactionList ->
                    val volumeGroups = fragment.adapter?.volumeGroups
                    //update data
                    val tempObjs = ArrayList<VolumeGroupObj>()
                    volumeGroups?.let {
                        if (it.isNotEmpty()) {
                            // Starts from the existing bands' totals, so the shares below cover
                            // old and new trades together.
                            var totalVolume = 0
                            for (temp in volumeGroups) {
                                tempObjs.add(temp)
                                totalVolume += temp.totalVolume
                            }
                            for (trans in transactionList) {
                                //0-99, 100-299, 300-999, 1000+
                                val volumeNum = trans.qtyInt
                                // 999 falls in range 2, and 1000 in range 3. At least four groups
                                // must exist or tempObjs[range] throws.
                                val range = if (volumeNum > 999) {
                                    3
                                } else if (volumeNum > 299) {
                                    2
                                } else if (volumeNum > 99) {
                                    1
                                } else {
                                    0
                                }
                                val type = trans.type

                                // Trades with a null type are skipped, so they change neither the
                                // totals nor the shares.
                                type ?: continue

                                val group = tempObjs[range]

                                val volumeNum2 = group.totalVolume
                                group.totalVolume = volumeNum2 + trans.qtyInt
                                totalVolume += trans.qtyInt
                                group.volume =
                                    PriceFormatter.formatCompactInt(group.totalVolume.toDouble())

                                //calculate buy rate
                                if (type == "B")  {
                                    group.totalBuyVolume += trans.qtyInt
                                }

                                // Recomputed from the cumulative totals, so it covers every trade
                                // counted in the band, not just this batch.
                                group.buyRateInt = PriceFormatter.toPercent(
                                    group.totalBuyVolume,
                                    group.totalVolume
                                )
                                group.buyRate = "${group.buyRateInt}%"

                            }
                            //calculate volume rate
                            tempObjs.forEach {
                                // Each share is the band's volume over the grand total, rounded to
                                // a whole percent with US formatting; e.g. 250 of 1,000 gives
                                // "25%". A grand total of 0 gives "NaN%".
                                it.volumeRate = String.format(Locale.US, "%.0f",
                                    (it.totalVolume.toDouble() / totalVolume.toDouble() * 100.toDouble()).toDouble()
                                ) + "%"
                            }

                        }
                    }
                    val channelIdMessage = Message()
                    // 1001 is the what value that VolumeListHandler acts on.
                    channelIdMessage.what = 1001
                    channelIdMessage.obj = tempObjs
                    val listHandler = fragment.uiHandler
                    listHandler?.sendMessage(channelIdMessage)

                }

            }
        }
    }


}
