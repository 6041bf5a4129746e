/*
 * Formats the portfolio rows on an IO worker, shows them in the adapter, then sends a request
 * listing their stock codes. The formatting runs in fragment.scope on Dispatchers.IO, and invoke
 * suspends on await until it finishes, so the adapter is updated only after every display field is
 * set.
 */
package app.portfolio.realized

import app.socket.ChartRequests
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class PortfolioStockCodeJob(
    private val fragment: UnrealizedPortfolioFragment,
    private val portfolios: List<UnrealizedPortfolio>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val updated = fragment.scope.async(Dispatchers.IO) {
            PortfolioPreProcessJob(portfolios).run()
        }.await()

        fragment.portfolioAdapter?.updatePortfolios(updated)
        fragment.portfolioAdapter?.columnMode = fragment.columnMode
        fragment.portfolioAdapter?.notifyDataSetChanged()

        // Rows without a stock code are left out of the request.
        val stockCodes2 = updated.mapNotNull { it.stockCode }

        // Request 2000 carries the stock codes of the listed portfolios
        val gson = Gson()
        val reqObj = JsonObject()
        val data = JsonObject()
        data.addProperty("66", 2000)
        data.addProperty("67", 1)
        data.add("2", gson.toJsonTree(stockCodes2))
        reqObj.add("data", data)
        reqObj.addProperty("mt", "RJ")
        // The request is stored under key 2000 in ChartRequests.requestMap before it is sent.
        ChartRequests.requestMap[2000] = reqObj

        WebSocketManager.handleMessage(gson.toJson(reqObj))
    }
}
