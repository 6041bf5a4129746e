/*
 * Exercises the broker server with real HTTP and WebSocket calls from the test. post sends a form
 * to the server's mobile/<name>.aspx path with whatever session cookie the preferences hold, so a
 * call before login carries none and calls after it carry the one the app's login stored. The
 * steps run in a fixed order: login, trading limit, a two-step order (a token, then a confirm with
 * it), status, the limit again, a watchlist group and stock, then the socket's LG. Each step needs
 * the session, token or ssid that an earlier step produced.
 */
package stubs.server

import app.format.IntegerConverter
import app.format.PriceFormatter
import app.network.ApiFactory
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A log in through the app's ApiFactory, an order and a watchlist through the stand-in broker, and the socket's LG -> LR. */
class BrokerServerTest : AppTest() {
    private val http = OkHttpClient()

    private fun post(name: String, vararg fields: Pair<String, String>): JsonObject {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        // Falls back to an empty cookie when no session is stored, which is the case for the first
        // call.
        val request = Request.Builder().url("${broker.url}mobile/$name.aspx").post(form).header("Cookie", IntegerConverter.preferences.getString("session", "")!!).build()
        http.newCall(request).execute().use { response ->
            return Gson().fromJson(response.body!!.string(), JsonObject::class.java)
        }
    }

    /**
     * Splits the chosen field of the reply's data object on "*"; the tests read the results by
     * position.
     */
    private fun content(reply: JsonObject, key: String = "content") = reply["data"].asJsonObject[key].asString.split("*")

    @Test
    fun logsInTradesKeepsWatchlistsAndStreams() {
        // With no session cookie yet, the server answers SESSION_EXPIRED.
        assertEquals(SESSION_EXPIRED, post("getUsrFavGroup", "userid" to "DEMO01")["ResponseMsg"].asString)
        // The password is encoded with the app's own cipher resource, as the app sends it.
        val pwd = PriceFormatter.xorEncode("demo1234", app.getString(R.string.cipher))
        val login = ApiFactory.createApi(app).login(app.getString(R.string.folder), "DEMO01", pwd, "1", "android", "t", "u", "n").blockingFirst()
        assertEquals("1", login.flag)
        assertEquals("N", login.logonData!!.loginFlag)
        assertEquals(broker.wsUrl, login.logonData!!.wsDomain)
        assertEquals(2, login.logonData!!.clientList!!.size)
        // A successful login leaves the server's cookie in preferences, which post then sends.
        assertTrue(IntegerConverter.preferences.getString("session", "")!!.startsWith(BrokerServer.COOKIE))

        val pin = broker.state.encode("123456")
        // The limit is read before the order so the drop can be measured after it.
        val limit = content(post("getAvailTradingLimit", "userid" to "DEMO01", "clientcode" to "C10001"), "limit")[0].toDouble()
        val order = arrayOf("" to "neworderadvanced", "msg" to "6", "uid" to "DEMO01", "bid" to "001", "pwd" to pin, "clnt" to "C10001",
            "orderType" to "B", "sCode" to "1002", "lot" to "10", "price" to "4.100", "orderentry" to "0", "modality" to "2")
        // token[2] is what the confirm step passes back.
        val token = content(post("mtjvg", *order))
        assertEquals("1", token[1])
        val number = content(post("mtjvg", "" to "confirmneworder", "msg" to "7", "username" to "DEMO01", "token" to token[2]))[2]
        val status = content(post("mtjvg", "" to "orderstatussummary", "msg" to "8", "uid" to "DEMO01", "bid" to "001", "clnt" to "C10001",
            "ordIndex" to "0", "NOrder" to "100"), "status")
        // The order went in as 10 lots and comes back in the status as 1000 shares.
        assertEquals(listOf(number, "B", "1002", "1000", "Queued."), listOf(status[2], status[8], status[9], status[12], status[19]))
        // The limit falls by 1000 shares × 4.100 = 4100.0.
        assertEquals(limit - 4100.0, content(post("getAvailTradingLimit", "userid" to "DEMO01", "clientcode" to "C10001"), "limit")[0].toDouble(), 0.001)

        post("updUsrFavGroup", "userid" to "DEMO01", "action" to "A", "groupid" to "3", "groupname" to "Energy")
        post("updUsrFavStock", "userid" to "DEMO01", "action" to "A", "groupid" to "3", "stockcode" to "BM.3001")
        val groups = post("getUsrFavGroup", "userid" to "DEMO01")["data"].asJsonArray.map { it.asJsonObject }
        // The stock was sent as "BM.3001" and comes back from the server as "3001".
        assertEquals("3001", groups.first { it["GroupName"].asString == "Energy" }["Stocks"].asString)

        // okhttp calls onMessage on its own thread; the blocking queue hands the frames to the
        // test thread, whose poll waits up to 10 s.
        val frames = LinkedBlockingQueue<String>()
        val socket = http.newWebSocket(Request.Builder().url(broker.wsUrl).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { frames.add(text) }
        })
        // The ssid comes from the login reply above.
        socket.send("""{"data":{"16":"DEMO01","14":"h","64":196608,"65":3,"37":4325,"271":"${login.logonData!!.ssid}"},"mt":"LG"}""")
        assertTrue(frames.poll(10, TimeUnit.SECONDS)!!.contains("\"mt\":\"LR\""))
        // Code 1000 is the WebSocket standard's normal closure.
        socket.close(1000, "")
    }
}
