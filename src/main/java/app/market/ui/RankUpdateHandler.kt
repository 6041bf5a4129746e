/*
 * Main-thread handler that applies rank lists to the fragment's adapter, hiding the loading
 * indicator first. Message 1001 carries a full list: items are numbered by position, the adapter
 * is created and attached on first use or refreshed otherwise, and a click action that opens the
 * stock screen is set. Message 1003 carries the merged list from RankMergeHandler and only
 * replaces the adapter's data.
 */
package app.market.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmenex.mystock.activities.ui.stock.StockActivity
import com.evmenex.mystock.activities.websocket.message.formatted.RankObj

class RankUpdateHandler(private val rankFragment: RankListFragment, looper: Looper) : Handler(looper){
    override fun handleMessage(msg: Message) {
        // Messages after detach are dropped. Any other what value still hides the loading
        // indicator but changes nothing else.
        if (!rankFragment.isDetached) {
            rankFragment.hideLoading()
            when(msg.what) {
                1001 -> {
                    if (msg.obj is List<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val rankList = msg.obj as List<RankObj>
                        //update with index on list
                        var index = 0
                        // Ranks start at 0, so the first item gets rank 0 and the fifth gets rank
                        // 4.
                        rankList.forEach {
                            it.rank = index++
                        }
                        if (rankFragment.rankAdapter == null) {
                            rankFragment.rankAdapter = TopListAdapter(rankList)
                            // Attaching fails if binding is already null. The adapter is still
                            // kept, and the error is only logged.
                            try {
                                rankFragment.binding!!.list.adapter = rankFragment.rankAdapter
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            rankFragment.rankAdapter!!.setRankList(rankList)
                        }

                        // The click action is set again on every full list. Items whose stockIndex
                        // is -1 are not opened.
                        rankFragment.rankAdapter?.onRankClick = {
                            if (it.stockIndex != -1) {
                                val context = rankFragment.requireContext()
                                val intent = Intent(context, StockActivity::class.java)
                                intent.putExtra("STOCK_INDEX", it.stockIndex)
                                intent.putExtra("STOCK_CODE", it.stockCode)
                                intent.putExtra("STOCK_NAME", it.stockName)
                                context.startActivity(intent)
                            }
                        }
                    }
                }
                1003 -> {
                    if (msg.obj is List<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val rankList = msg.obj as List<RankObj>
                        // Before the first 1001 message there is no adapter, so a merged list is
                        // ignored.
                        rankFragment.rankAdapter?.setRankList(rankList)
                    }
                }
            }
        }
    }

}
