/*
 * Merges a batch of trades into the price groups now shown and posts the result to
 * fragment.uiHandler as message 1001, the code PriceListHandler accepts. The adapter's group
 * references are copied into a new list. Each trade is then added to the group with the same price
 * string, or appended as a new group, and the list is sorted from high price to low. Existing
 * group objects are changed in place, not copied.
 */
package app.stock

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.format.PriceFormatter
import com.evmenex.mystock.activities.pojo.tradedetail.TransactionItem
import com.evmenex.mystock.activities.websocket.message.formatted.PriceGroupObj
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj
import kotlin.math.roundToInt

// Merges incoming trades into the price groups shown and hands the result to the price list handler.
class TradeDetailHandler2(looper: Looper, private val fragment: TradeByPriceFragment) :
    Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1002) {
            msg.obj?.also {
                if (it is TradeDetailObj) {
                    it.transactionList?.also { transactions: List<TransactionItem> ->
                        val priceGroups = ArrayList<PriceGroupObj>()
                        // When the adapter has no groups or an empty list, nothing is merged and
                        // an empty list is still sent as 1001.
                        val currentGroups = fragment.adapter?.priceGroups
                        currentGroups?.also { list ->
                            if (list.isNotEmpty()) {
                                priceGroups.addAll(list)
                                // Prices are matched as exact strings, so "10.5" and "10.50" form
                                // separate groups; a trade with a null price never matches and
                                // adds a group with a null price.
                                transactions.forEach { transaction ->
                                    val index = transaction.price?.let { price ->
                                        priceGroups.indexOfFirst { priceGroup ->
                                            priceGroup.price == price
                                        }
                                    } ?: -1
                                    if (index != -1) {
                                        // A matched trade with a null type is skipped and adds no
                                        // volume.
                                        transaction.type?.also { type ->
                                            val obj = priceGroups[index]
                                            // Only type "B" adds to the buy volume; any other type
                                            // adds only to the total before the buy rate is
                                            // recomputed.
                                            obj.volumeInt += transaction.qtyInt
                                            obj.volume = PriceFormatter.formatCompactInt(obj.volumeInt.toDouble())
                                            if (type == "B") {
                                                obj.buyVolumeInt += transaction.qtyInt
                                            }
                                            obj.buyRateInt = PriceFormatter.toPercent(obj.buyVolumeInt,
                                                    obj.volumeInt)
                                            obj.buyRate = "%s%%".format(obj.buyRateInt)
                                        }
                                    } else {
                                        priceGroups.add(PriceGroupObj().apply {
                                            price = transaction.price
                                            change = transaction.change
                                            trend = transaction.trend
                                            // A new group shows the trade's quantity string as
                                            // given, while matched groups show formatCompactInt of
                                            // their running total.
                                            volume = transaction.quantity
                                            volumeInt = transaction.qtyInt
                                            if (transaction.type == "B") {
                                                this.buyVolumeInt = transaction.qtyInt
                                            }
                                            // The guard avoids dividing by zero. A new group with
                                            // no buy volume shows "0%", as the server's groups do.
                                            // For example, 300 bought of 1200 gives 25 and "25%".
                                            if (this.volumeInt > 0 && this.buyVolumeInt > 0) {
                                                buyRateInt = ((this.buyVolumeInt.toDouble() /
                                                        this.volumeInt.toDouble()) * 100).roundToInt()
                                                buyRate = "%s%%".format(buyRateInt)
                                            } else {
                                                buyRate = "0%"
                                            }
                                        })
                                    }
                                }
                                if (priceGroups.size > 1) {
                                    priceGroups.sortWith(PriceComparator())
                                }
                            }
                        }
                        // If uiHandler is null the merged list is dropped; otherwise the adapter
                        // receives a new list object on each batch.
                        fragment.uiHandler?.sendMessage(Message().apply {
                            what = 1001
                            obj = priceGroups
                        })
                    }
                }
            }
        }
    }
}
