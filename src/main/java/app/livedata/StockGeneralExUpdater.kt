package app.livedata

import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralExObj
import com.evmenex.mystock.activities.websocket.message.origin.OriStkGeneralExObj
import app.socket.WebSocketManager
import p5.h_2
import p5.p_2
import p5.q_2

class StockGeneralExUpdater(private val payload: p_2) : Runnable
{
    // Parse failures of the caught type are printed and nothing is posted.
    override fun run() {
        try {
            val obj = h_2().c(payload, OriStkGeneralExObj::class.java)
            val exObj = StockGeneralExObj()
            exObj.stockIndex = obj.stockIndex
            exObj.idss = obj.idssIndicator.toString()
            exObj.stockType = obj.stockType
            exObj.currency = obj.currency

            // Only stocks whose LiveData is already in stockGeneralExMap get this update; others
            // are dropped.
            val stockLiveData = WebSocketManager.liveData?.stockGeneralExMap?.get(exObj.stockIndex)
            stockLiveData?.postValue(exObj)

        } catch (e: q_2) {
            e.printStackTrace()
        }
    }
}
