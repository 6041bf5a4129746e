/*
 * Fetches search results for a query through the activity, wraps them in a request with code 2002
 * and passes it to WebSocketManager.handleMessage.
 */
package app.pricealert.search

import app.socket.ChartRequests
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity

class InitDataLoadLambda(
    private val activity: PriceAlertSearchActivity,
    private val query: String?
) {
    suspend fun run() {
        val results = activity.fetchSearchResults(query)
        val message = ChartRequests.buildRequest(2002, results)
        WebSocketManager.handleMessage(message)
    }
}
