/*
 * Applies watchlist results, posted as messages on the given looper, to the fragment's adapter. A
 * message with what 1001 that carries a WatchlistObj replaces matching rows by stock code. It then
 * asks the fragment for info on codes whose rows still lack a name, sorts with StockNameComparator
 * and refreshes the list.
 */
package app.watchlist

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistObj

class WatchlistHandler(
    private val fragment: WatchlistFragment2,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        if (!fragment.isDetached) {
            if (msg.what == 1001) {
                val result = msg.obj
                if (result is WatchlistObj) {
                    val missingStockCodes = ArrayList<String>()
                    // A result is accepted only when its referenceId equals the group id plus
                    // 1900, so group 5 needs referenceId 1905; a missing group or id drops the
                    // message.
                    fragment.watchlistGroup?.id?.let { groupId ->
                        // Only results for the currently shown group are applied
                        if (result.referenceId - groupId.toInt() == 1900 && result.watchlistResult != null) {
                            fragment.adapter?.let { adapter ->
                                for (index in 0 until adapter.watchlist.size) {
                                    val item = adapter.watchlist[index]
                                    val stockCode = item.stockCode
                                    if (stockCode != null) {
                                        if (result.watchlistResult!!.containsKey(stockCode)) {
                                            val updatedItem = result.watchlistResult!![stockCode]!!
                                            // The replacement row keeps the old row's
                                            // oriStockCode, which the swipe menu's remove action
                                            // sends to the server.
                                            updatedItem.oriStockCode = item.oriStockCode
                                            adapter.watchlist[index] = updatedItem
                                        } else if (item.stockName == null) {
                                            missingStockCodes.add(stockCode)
                                        }
                                    }
                                }
                                if (missingStockCodes.size > 0) fragment.requestStockInfo(missingStockCodes)
                                // Sorting runs only after every row has been replaced by index,
                                // because reordering first would misplace the replacements.
                                if (adapter.watchlist.size > 1) adapter.watchlist.sortWith(StockNameComparator<WatchlistItem>())
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }
}
