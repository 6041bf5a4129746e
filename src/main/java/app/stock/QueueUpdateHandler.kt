/*
 * Merges an incoming depth update into the depth adapter's buy and sell rows, then passes the
 * merged lists on. For each level below the logon data's depth count, six bit tests on queueChange
 * choose which fields to compare: buy price, quantity and transactions, then the same three for
 * sell. A field is copied and reformatted only when its raw value differs. The depthObj is then
 * given the adapter's lists and posted as 1002 to the fragment's uiHandler.
 */
package app.stock

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem
import com.evmenex.mystock.activities.websocket.message.formatted.OddMarketDepthObj

import app.format.PriceFormatter
import app.socket.WebSocketManager

import java.util.Locale
import kotlin.math.abs

/**
 * Applies each 1001 depth update to the adapter's own queue items, editing them in place, then
 * forwards the result as 1002 to the fragment's QueueRefreshHandler.
 */
class QueueUpdateHandler(looper: Looper, private val viewModel: OddLotFragment) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1001 && msg.obj is OddMarketDepthObj) {
            val depthObj = msg.obj as OddMarketDepthObj

            // These start empty and stay empty when the adapter is null; then every i < size test
            // fails, nothing is edited, and the forwarded depthObj carries empty lists, which
            // QueueRefreshHandler ignores.
            var buyQueue = ArrayList<QueueItem>()
            var sellQueue = ArrayList<QueueItem>()
            // Edits below go to the items inside the lists that the adapter's buyQueue and
            // sellQueue return.
            viewModel.marketDepthAdapter?.let { adapter ->
                buyQueue = adapter.buyQueue
                sellQueue = adapter.sellQueue
            }

            // Without logon data the update is dropped entirely, with no edit and no 1002 message.
            // A null mktDepthLevel skips only the loop, so the adapter's lists are still forwarded
            // unchanged.
            val ld = WebSocketManager.logonData
            if (ld != null) {
                val levelStr = ld.mktDepthLevel
                if (levelStr != null) {
                    // Determine loop count
                    var count = 3
                    // count stays 3 unless toIntOrNull returns non-null for levelStr without
                    // throwing.
                    val isNumber = try {
                        levelStr.toIntOrNull() != null
                    } catch (e: Exception) {
                        false
                    }
                    if (isNumber) {
                        // count is both the number of levels visited and the index bound for every
                        // FLAGS array, so it must not exceed their length; zero or a negative
                        // value visits no level.
                        count = levelStr.toInt()
                    }

                    // Queue change bitmask
                    var queueChange = depthObj.queueChange
                    for (i in 0 until count) {
                        // Both bounds are needed: i < buyQueue.size guards the adapter row and the
                        // return@let below guards the incoming row, so a shorter list on either
                        // side just skips that level.
                        if ((OddLotFragment.FLAGS_1_TO_16[i] and queueChange) > 0 && i < buyQueue.size) {
                            val item = buyQueue[i]
                            depthObj.buyQueueList?.let { newList ->
                                if (i >= newList.size) return@let
                                // Comparing the raw int first leaves the displayed text untouched
                                // when the value did not move.
                                if (item.priceInt != newList[i].priceInt) {
                                    item.priceInt = newList[i].priceInt
                                    // priceInt holds thousandths: 12340 gives 12.34 and is shown
                                    // with two decimals as "12.34", while 9875 gives 9.875, below
                                    // 10, and keeps three as "9.875".
                                    val newPrice = item.priceInt / 1000.0
                                    item.price = try {
                                        if (abs(newPrice) >= 10) {
                                            String.format(Locale.US, "%.2f", newPrice)
                                        } else {
                                            String.format(Locale.US, "%.3f", newPrice)
                                        }
                                    } catch (e: Exception) {
                                        "-"
                                    }
                                    queueChange = queueChange or OddLotFragment.FLAGS_1_TO_16[i]
                                }
                            }
                        }

                        if ((OddLotFragment.FLAGS_32_TO_512[i] and queueChange) > 0 && i < buyQueue.size) {
                            val item = buyQueue[i]
                            depthObj.buyQueueList?.let { newList ->
                                if (i >= newList.size) return@let
                                // Quantity is compared as the raw long, and only its text is
                                // rebuilt through PriceFormatter.
                                if (item.quantityLong != newList[i].quantityLong) {
                                    item.quantityLong = newList[i].quantityLong
                                    item.quantity = PriceFormatter.formatCompactInt(newList[i].quantityLong.toDouble())
                                    queueChange = queueChange or OddLotFragment.FLAGS_32_TO_512[i]
                                }
                            }
                        }

                        if ((OddLotFragment.FLAGS_1K_TO_16K[i] and queueChange) > 0 && i < buyQueue.size) {
                            val item = buyQueue[i]
                            depthObj.buyQueueList?.let { newList ->
                                if (i >= newList.size) return@let
                                // Same compare-then-format step, for the total transaction count.
                                if (item.totalTransInt != newList[i].totalTransInt) {
                                    item.totalTransInt = newList[i].totalTransInt
                                    item.totalTransactions = PriceFormatter.formatCompactInt(newList[i].totalTransInt.toDouble())
                                    queueChange = queueChange or OddLotFragment.FLAGS_1K_TO_16K[i]
                                }
                            }
                        }

                        // The sell side repeats the three buy-side steps against sellQueue and
                        // sellQueueList, using the other three FLAGS arrays.
                        if ((OddLotFragment.FLAGS_32K_TO_512K[i] and queueChange) > 0 && i < sellQueue.size) {
                            val item = sellQueue[i]
                            depthObj.sellQueueList?.let { newList ->
                                if (i >= newList.size) return@let
                                if (item.priceInt != newList[i].priceInt) {
                                    item.priceInt = newList[i].priceInt
                                    val newPrice = item.priceInt / 1000.0
                                    item.price = try {
                                        if (abs(newPrice) >= 10) {
                                            String.format(Locale.US, "%.2f", newPrice)
                                        } else {
                                            String.format(Locale.US, "%.3f", newPrice)
                                        }
                                    } catch (e: Exception) {
                                        "-"
                                    }
                                    queueChange = queueChange or OddLotFragment.FLAGS_32K_TO_512K[i]
                                }
                            }
                        }

                        if ((OddLotFragment.FLAGS_1M_TO_16M[i] and queueChange) > 0 && i < sellQueue.size) {
                            val item = sellQueue[i]
                            depthObj.sellQueueList?.let { newList ->
                                if (i >= newList.size) return@let
                                if (item.quantityLong != newList[i].quantityLong) {
                                    item.quantityLong = newList[i].quantityLong
                                    item.quantity = PriceFormatter.formatCompactInt(newList[i].quantityLong.toDouble())
                                    queueChange = queueChange or OddLotFragment.FLAGS_1M_TO_16M[i]
                                }
                            }
                        }

                        if ((OddLotFragment.FLAGS_32M_TO_512M[i] and queueChange) > 0 && i < sellQueue.size) {
                            val item = sellQueue[i]
                            depthObj.sellQueueList?.let { newList ->
                                if (i >= newList.size) return@let
                                if (item.totalTransInt != newList[i].totalTransInt) {
                                    item.totalTransInt = newList[i].totalTransInt
                                    item.totalTransactions = PriceFormatter.formatCompactInt(newList[i].totalTransInt.toDouble())
                                    queueChange = queueChange or OddLotFragment.FLAGS_32M_TO_512M[i]
                                }
                            }
                        }
                    }
                }

                // From here depthObj carries the adapter's lists with the edits applied, replacing
                // the incoming ones, so the receiver hands the adapter its own rows back.
                depthObj.buyQueueList = buyQueue
                depthObj.sellQueueList = sellQueue
                // A new Message is needed because the Looper recycles msg once handleMessage
                // returns. If the refresh handler is null, the update is dropped.
                val message = Message()
                // 1002 is the what value that QueueRefreshHandler accepts.
                message.what = 1002
                message.obj = depthObj
                viewModel.uiHandler?.sendMessage(message)
            }
        }
    }
}
