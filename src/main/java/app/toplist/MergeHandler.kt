package app.toplist

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmenex.mystock.activities.websocket.message.formatted.RankObj

/**
 * Handler on the worker thread that merges incoming rank updates into the current list.
 */
class MergeHandler(
    looper: Looper,
    private val owner: RankFragment
) : Handler(looper) {
    /**
     * Only what 1002 is handled. The adapter's list is copied so merging on this thread never
     * mutates the list being drawn.
     */
    override fun handleMessage(msg: Message) {
        if (msg.what == 1002) {
            val newItems = msg.obj as? MutableList<RankObj>
            if (newItems != null && owner.adapter != null) {
                try {
                    val oldList = ArrayList<RankObj>(owner.adapter!!.items)
                    val merged = RankFragment.Companion.mergeRankLists(owner, oldList, newItems)

                    // Hand the merged list to the UI handler
                    val uiMsg = Message()
                    uiMsg.what = 1003
                    uiMsg.obj = merged
                    owner.uiHandler?.sendMessage(uiMsg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
