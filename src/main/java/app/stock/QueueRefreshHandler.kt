/*
 * For each 1002 message carrying an OddMarketDepthObj, passes both of its queue lists to the
 * fragment's marketDepthAdapter in one updateBothQueues call, on this handler's looper.
 */
package app.stock

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.evmenex.mystock.activities.websocket.message.formatted.OddMarketDepthObj

class QueueRefreshHandler(private val viewModel: OddLotFragment, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1002 && msg.obj is OddMarketDepthObj) {
            val depthObj = msg.obj as OddMarketDepthObj
            val adapter = viewModel.marketDepthAdapter
            if (adapter != null) {
                val buyQueueList = depthObj.buyQueueList
                // Both lists must be non-null and non-empty; if either side is null or empty, no
                // update call is made.
                if (buyQueueList != null && !buyQueueList.isEmpty()) {
                    val sellQueueList = depthObj.sellQueueList
                    if (sellQueueList != null && !sellQueueList.isEmpty()) {
                        adapter.updateBothQueues(buyQueueList, sellQueueList)
                    }
                }
            }
        }
    }
}
