/*
 * Runs on the rank fragment's worker thread. It takes a partial rank list sent as message 1002,
 * merges it with mergeRankLists into a copy of the adapter's current list, and sends the merged
 * copy to the fragment's uiHandler as message 1003.
 */
package app.market.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmenex.mystock.activities.websocket.message.formatted.RankObj

class RankMergeHandler(looper: Looper, private val rankFragment: RankListFragment) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1002) {
            if (msg.obj is List<*>) {
                @Suppress("UNCHECKED_CAST")
                val rankList = msg.obj as List<RankObj>
                // With no adapter yet, the update is dropped and nothing is sent back.
                if (rankFragment.rankAdapter != null) {
                    try {
                        // The merge works on a new ArrayList, so the list the adapter is showing
                        // is not changed from this thread. A null adapter list throws here, and
                        // the catch below logs it.
                        val tmpRankList = ArrayList<RankObj>().apply {
                            addAll(rankFragment.rankAdapter!!.rankList!!)
                        }
                        RankListFragment.mergeRankLists(rankFragment, tmpRankList, rankList)
                        val st = Message()
                        st.what = 1003
                        st.obj = tmpRankList
                        rankFragment.uiHandler?.sendMessage(st)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }

    }

}
