package app.socket

import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Builds the request frames that the screens send through WebSocketManager.handleMessage, in the
 * shape of the ones built by hand in PortfolioStockCodeJob, TradeDetailHandler and
 * ScreenUpdateObserver: {"data":{"66":ref,"67":1,...},"mt":"XX"}. Field 66 is the reference id that
 * the replies carry back and that unsubscribe names; "67":1 subscribes and "67":0 ends the
 * subscription of that reference id. Field 1 is a stock index, 2 stock codes, 20 a rank group,
 * 229 a row count and 34 a transaction index.
 *
 * RJ: the stocks in field 2, replied by FJ (2000/2001 portfolio, 2002 search, group id + 1900
 * watchlist). RS: one stock's SM, SG, GX, MD, OQ and OU. RL: rank group LT. RR: trade details
 * from a transaction index, ST/TT. RF: text search, 2F.
 */
object ChartRequests {

    /**
     * The subscriptions sent, by reference id; WebSocketManager.resubscribe sends them again.
     */
    @JvmField
    val requestMap = HashMap<Int, JsonObject>()

    private fun request(mt: String, ref: Int, fill: (JsonObject) -> Unit): String {
        val reqObj = JsonObject()
        val data = JsonObject()
        data.addProperty("66", ref)
        data.addProperty("67", 1)
        fill(data)
        reqObj.add("data", data)
        reqObj.addProperty("mt", mt)
        requestMap[ref] = reqObj
        return Gson().toJson(reqObj)
    }

    /**
     * Prices of the given stock codes under ref.
     */
    @JvmStatic
    fun buildRequest(ref: Int, codes: List<String>): String =
        request("RJ", ref) { it.add("2", Gson().toJsonTree(codes)) }

    /**
     * Market, general, extra general, depth and odd lot data of one stock under ref.
     */
    @JvmStatic
    fun buildRequest(stockIndex: Int, ref: Int): String =
        request("RS", ref) { it.addProperty("1", stockIndex) }

    /**
     * The first count rows of rank group rank (0 to 5) under ref.
     */
    @JvmStatic
    fun subscribeRank(ref: Int, rank: Int, count: Int): String =
        request("RL", ref) {
            it.addProperty("20", rank)
            it.addProperty("229", count)
        }

    /**
     * Trade details of one stock from trxIndex (-1 for the latest); ref 101 asks for the older
     * page and 103 for the newer one.
     */
    @JvmStatic
    fun pagedRequest(ref: Int, stockIndex: Int, trxIndex: Int): String =
        request("RR", ref) {
            it.addProperty("1", stockIndex)
            it.addProperty("34", trxIndex)
        }

    /**
     * Ends the subscription sent under ref, if any.
     */
    @JvmStatic
    fun unsubscribe(ref: Int): String {
        val reqObj = JsonObject()
        val data = JsonObject()
        data.addProperty("66", ref)
        data.addProperty("67", 0)
        reqObj.add("data", data)
        reqObj.addProperty("mt", requestMap.remove(ref)?.get("mt")?.asString ?: "RJ")
        return Gson().toJson(reqObj)
    }

    /**
     * Stocks whose code or name holds query; a one-off request, not kept in requestMap.
     */
    @JvmStatic
    fun searchRequest(query: String): String {
        val reqObj = JsonObject()
        val data = JsonObject()
        data.addProperty("2", query)
        reqObj.add("data", data)
        reqObj.addProperty("mt", "RF")
        return Gson().toJson(reqObj)
    }
}
