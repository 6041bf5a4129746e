/*
 * A suspend function object that parses the given history string through the activity and passes
 * request 2002, built from that list, to WebSocketManager.handleMessage.
 */
package app.search

import com.evmenex.mystock.activities.ui.search.SearchActivity
import app.socket.ChartRequests
import app.socket.WebSocketManager
import kotlinx.coroutines.CoroutineScope

class InitDataContinuation(private val activity: SearchActivity, private val query: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = activity.getHistorySearchResults(query)
        WebSocketManager.handleMessage(ChartRequests.buildRequest(2002, data))
    }
}
