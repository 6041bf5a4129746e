/*
 * Runs on the main looper and applies rank lists to the fragment's table. Message 1001 carries an
 * initial list and 1003 a list merged by MergeHandler.
 */
package app.toplist

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmenex.mystock.activities.ui.stock.StockActivity
import com.evmenex.mystock.activities.websocket.message.formatted.RankObj

/**
 * Handler on the main thread that applies rank lists to the adapter.
 */
class UiHandler(
    private val owner: RankFragment,
    looper: Looper
) : Handler(looper) {
    /**
     * Messages are ignored once the fragment is detached. An obj that is not a list casts to null
     * and the message is dropped.
     */
    override fun handleMessage(msg: Message) {
        if (!owner.isDetached) {
            when (msg.what) {
                // Initial rank list
                1001 -> {
                    val initItems = msg.obj as? MutableList<RankObj>
                    if (initItems != null) {
                        // Initial items are numbered from 1 in list order, so three items get
                        // ranks 1, 2 and 3. Merged lists from 1003 are not renumbered.
                        var rank = 1
                        for (rankObj in initItems) {
                            rankObj.rank = rank
                            rank++
                        }

                        try {
                            // The first list creates the adapter with the fragment's current mode
                            // and showTotalValue and attaches it; later lists replace its items.
                            if (owner.adapter == null) {
                                owner.adapter = RankAdapter(
                                    owner.mode,
                                    owner.showTotalValue,
                                    initItems
                                )
                                owner.binding!!.rvRankList.adapter = owner.adapter
                            } else {
                                owner.adapter!!.updateItems(initItems)
                            }

                            // The callback is reassigned on every initial list. A row whose
                            // stockIndex is -1 opens nothing; any other row starts StockActivity
                            // with its index, code and name.
                            owner.adapter?.onItemClick = { selectedRankObj ->
                                if (selectedRankObj.stockIndex != -1) {
                                    val context: Context = owner.requireContext()
                                    val activityIntent = Intent(context, StockActivity::class.java)
                                    activityIntent.putExtra("STOCK_INDEX", selectedRankObj.stockIndex)
                                    activityIntent.putExtra("STOCK_CODE", selectedRankObj.stockCode)
                                    activityIntent.putExtra("STOCK_NAME", selectedRankObj.stockName)
                                    context.startActivity(activityIntent)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Merged rank list from the worker thread
                1003 -> {
                    val finalItems = msg.obj as? MutableList<RankObj>
                    // Merged lists are dropped until an initial list has created the adapter.
                    if (finalItems != null && owner.adapter != null) {
                        owner.adapter!!.updateItems(finalItems)
                    }
                }
            }
        }
    }
}
