/*
 * Parses an extended stock-info payload, copies four of its fields into a StockGeneralExObj and
 * posts it to the LiveData kept for that stock index.
 */
package app.livedata

import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralExObj
import com.evmenex.mystock.activities.websocket.message.origin.OriStkGeneralExObj
import app.socket.WebSocketManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

class StockGeneralExUpdater(private val payload: JsonObject) : Runnable
{
    override fun run() {
        try {
            val obj = Gson().fromJson(payload, OriStkGeneralExObj::class.java)
            val exObj = StockGeneralExObj()
            exObj.stockIndex = obj.stockIndex
            exObj.idss = obj.idssIndicator.toString()
            exObj.stockType = obj.stockType
            exObj.currency = obj.currency

            // Nothing is posted when the shared liveData holder is null or no LiveData is
            // registered for this stock index.
            val stockLiveData = WebSocketManager.liveData?.stockGeneralExByIndex?.get(exObj.stockIndex)
            stockLiveData?.postValue(exObj)

        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }
}
