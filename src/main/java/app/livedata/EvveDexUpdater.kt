/*
 * Converts a JSON payload of parallel arrays into a map from stock code to EvveDexObj and posts it
 * to the LiveData registered under the constructor's key. postValue hands the map to the main
 * thread, so run can execute on a worker thread.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData
import com.evmenex.mystock.activities.websocket.message.formatted.EvveDexObj
import com.evmenex.mystock.activities.websocket.message.origin.OriEvveDexObj
import app.socket.WebSocketManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

class EvveDexUpdater(private val payload: JsonObject, private val key: Int) : Runnable
{
    override fun run() {
        try {
            val obj = Gson().fromJson(payload, OriEvveDexObj::class.java)
            val map = HashMap<String , EvveDexObj>()

            var i = 0
            // stockIndex alone sets the row count; a null stockIndex gives an empty map, which is
            // still posted.
            val len = if (obj.stockIndex != null) obj.stockIndex!!.size else 0
            while (i < len)
            {
                val item = EvveDexObj()

                item.stockIndex = obj.stockIndex!![i]
                if (obj.stockCode != null && i < obj.stockCode!!.size) {
                    // Rows with no matching stockCode entry are dropped, and a repeated code keeps
                    // the last row.
                    map[ obj.stockCode!![i] ] = item
                }

                i++
            }

            // update w key
            val liveData = WebSocketManager.liveData
            // Only keys already registered in evveDexLiveDataMap receive the map; others are dropped.
            if (liveData != null && liveData.evveDexLiveDataMap.containsKey(key)) {
                (liveData.evveDexLiveDataMap[key] as MutableLiveData<HashMap<String , EvveDexObj>>? )?.postValue(map)
            }

        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }
}
