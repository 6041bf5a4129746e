// Stand-in for the broker's servers (the REST API under /{folder}/X.aspx and the market-data
// WebSocket), which can't be had here. OkHttp's MockWebServer serves HTTP and the WebSocket
// upgrade on 127.0.0.1 only; the broker logic works on the in-memory State read from
// stubs/server/seed.json. Point the app's R.string.domain at `url`; the logon reply gives `wsUrl`
// as SMISWSDomain.
//
// Start: BrokerServer.start(port = 0) in a test (stop()),, or `main` here (argument: port, default 0; the
// market then trades a stock every few seconds). REST calls: Rest.kt; market and socket: Market.kt.
package stubs.server

import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID

class BrokerServer(val state: State) : Dispatcher() {
    val lock = Any()
    val gson = Gson()
    val server = MockWebServer()
    /** Session cookie value -> user id; user id (upper case) -> socket SSID. */
    val sessions = HashMap<String, String>()
    val ssids = HashMap<String, String>()
    val sockets = mutableListOf<Connection>()
    /** Orders priced and checked by neworderadvanced, waiting for confirmneworder: token -> order. */
    val pending = HashMap<String, Order>()

    val url: String get() = "http://127.0.0.1:${server.port}/"
    val wsUrl: String get() = url.replaceFirst("http", "ws") + "ws"

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: ""
        if (path == "/ws") return MockResponse().withWebSocketUpgrade(Connection(this))
        val form = (request.body.readUtf8()).split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        if (path.endsWith(".jsp")) return MockResponse().setHeader("Content-Type", "text/plain").setBody(synchronized(lock) { chart(path.substringAfterLast('/'), form) })
        // The app sends back the Set-Cookie it was last given, attributes included.
        val cookies = Regex("$COOKIE=([^;\\s]+)").findAll(request.getHeader("Cookie") ?: "").map { it.groupValues[1] }
        val reply = synchronized(lock) { call(path.substringAfterLast('/').removeSuffix(".aspx"), form, cookies.mapNotNull { sessions[it] }.lastOrNull()) }
        val response = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(reply.body()))
        reply.cookie?.let { response.addHeader("Set-Cookie", "$COOKIE=$it; path=/; HttpOnly") }
        return response
    }

    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")

    fun stop() {
        synchronized(lock) { sockets.toList() }.forEach { it.socket?.close(1001, "Server stopped") }
        // On a loaded machine a socket's last frames may still be queued after five seconds:
        // MockWebServer then gives up waiting, with the listener already closed.
        try {
            server.shutdown()
        } catch (e: java.io.IOException) {
            println("Broker stand-in: ${e.message}")
        }
    }

    companion object {
        const val COOKIE = "ASP.NET_SessionId"

        fun start(port: Int = 0, seed: File = File("stubs/server/seed.json")): BrokerServer {
            val broker = BrokerServer(State.load(seed))
            broker.server.dispatcher = broker
            broker.server.start(InetAddress.getByName("127.0.0.1"), port)
            return broker
        }
    }
}

/** Reply of a REST call: RespBase's ResponseFlag ("1" done, "0" refused), ResponseMsg and data. */
class Reply(val flag: String, val msg: String, val data: Any? = null, val cookie: String? = null) {
    fun body() = mapOf("ResponseFlag" to flag, "ResponseMsg" to msg, "data" to data)
}

fun main(args: Array<String>) {
    val broker = BrokerServer.start(args.firstOrNull()?.toInt() ?: 0)
    println("Broker stand-in: ${broker.url} (socket ${broker.wsUrl})")
    // A small market: every few seconds one stock trades a tick away from its last price.
    val random = java.util.Random()
    while (true) {
        Thread.sleep(3000)
        val stock = broker.state.stocks[random.nextInt(broker.state.stocks.size)]
        val price = stock.price + (random.nextInt(3) - 1) * stock.tick(stock.price)
        if (price in stock.lower..stock.upper) broker.trade(stock.code, price, stock.lot * (1 + random.nextInt(50)), if (random.nextBoolean()) "B" else "S")
    }
}
