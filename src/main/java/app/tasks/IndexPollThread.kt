package app.tasks

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj

/**
 * Worker thread of the market screen's index strip. Its handler takes each index map (index code
 * to DBIndexObj) and hands the indexes, as a list in the map's order, to uiHandler. handler stays
 * null until the thread's looper runs, and messages meant for it are dropped until then.
 */
class IndexPollThread(private val uiHandler: Handler) : HandlerThread("II_THREAD") {

    @JvmField
    var handler: Handler? = null

    override fun onLooperPrepared() {
        handler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                val indexMap = msg.obj as? Map<*, *> ?: return
                val indexMessage = Message()
                indexMessage.obj = indexMap.values.filterIsInstance<DBIndexObj>()
                uiHandler.sendMessage(indexMessage)
            }
        }
    }
}
