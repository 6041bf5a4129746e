/*
 * On click, sends a chart request built from 2002 and a one-item list holding the activity's stock
 * code through WebSocketManager. Nothing is sent without a code.
 */
package app.stock

import android.view.View
import app.socket.ChartRequests
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.stock.StockActivity

class StockCodeClickListener(private val activity: StockActivity) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        activity.stockCode?.let { code ->
            WebSocketManager.handleMessage(ChartRequests.buildRequest(2002, listOf(code)))
        }
    }
}
