// Stand-in for the broker's servers, which can't be had here: the in-memory state of the stub
// broker (users, clients, orders, stocks ...), read from stubs/server/seed.json and changed by the
// REST calls (Rest.kt) and the market (Market.kt). Field names that match the app's JSON keys are
// kept as they are so that those records can go out unchanged.
package stubs.server

import com.google.gson.Gson
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Holds the broker's data in memory: State.load parses the JSON file with Gson into these record
 * classes, then fills in what the seed leaves out. It gives each stock a 1-based index and each
 * trade a 1-based seq in list order. It numbers orders from 1000 upward and sets updated to
 * placed. It turns each user password, PIN and answer into its encoded form through encode; a PIN
 * is upper-cased first, and an empty PIN stays empty. Prices, volumes, price limits and order
 * status are not stored but worked out on each read from trades, fills and the reference price.
 * Users and stocks are looked up by id or code ignoring case, clients by exact code, and each
 * lookup returns the first match or null.
 */
class Level(var p: Int = 0, var q: Long = 0, var n: Int = 0)
class Trade(var t: String = "", var p: Int = 0, var q: Int = 0, var s: String = "B", var seq: Int = 0)
class Fill(var p: Int = 0, var q: Int = 0)
class Device(var DeviceID: String = "", var DeviceName: String = "", var UUID: String = "")
class Group(var id: String = "", var groupName: String = "", var stocks: String = "")
class Alert(var AlertID: String = "", var StockCode: String = "", var StockShortName: String? = null, var ConditionType: String = "1",
            var ConditionValue: String = "", var AlertStatus: String = "1", var LastTriggerTime: String? = null, @Transient var client: String? = null)
/** A chart alert of the chart server's poller: rule [rule] fired for stock [code] of market [site] at [time] today. */
class ChartAlert(var site: Int = 0, var code: String = "", var rule: Int = 0, var time: String = "", var value: Double = 0.0, var priority: Int = 0)
class Message(var msg_id: String = "", var msg_title: String = "", var msg_detail: String = "", var msg_dateTime: String = "")
class Holding(var code: String = "", var qty: Int = 0, var avg: Double = 0.0)
class Realized(var code: String = "", var qty: Int = 0, var buy: Double = 0.0, var sell: Double = 0.0)
class Contra(var code: String = "", var qty: Int = 0, var price: Double = 0.0, var amount: Double = 0.0, var contract: String = "", var settle: String = "")
class Sector(var code: Int = 0, var name: String = "")
class Index(var code: Int = 0, var name: String = "", var close: Int = 0, var high: Int = 0, var low: Int = 0)
class Item(var id: String = "", var code: String = "", var type: String = "", var time: String = "", var publisher: String = "",
           var title: String = "", var ex: String = "", var pay: String = "", var date: String = "", var quarter: String = "",
           var revenue: Long = 0, var profit: Long = 0, var eps: String = "", var ntab: String = "")

class User(var id: String = "", var password: String = "", var pin: String = "", var email: String = "",
           var questions: List<String> = listOf(), var answers: List<String> = listOf(), var clients: List<String> = listOf(),
           var devices: MutableList<Device> = mutableListOf(), var notifications: MutableMap<String, MutableMap<String, String>> = mutableMapOf(),
           var groups: MutableList<Group> = mutableListOf(), var alerts: MutableList<Alert> = mutableListOf(),
           var messages: MutableList<Message> = mutableListOf(), var lastLogin: Long = 0, var mayReset: Boolean = false)

class Client(var ClientCode: String = "", var ClientName: String = "", var ClientType: String = "", var CompanyCode: String = "",
             var AcctType: String = "", var GTD: String = "", var ShareChk: String = "", var AvailTrustDue: String = "",
             var limit: Double = 0.0, var cash: Double = 0.0, var holdings: MutableList<Holding> = mutableListOf(),
             var realized: MutableList<Realized> = mutableListOf(), var contra: List<Contra> = listOf(),
             var statements: List<String> = listOf(), var contractNotes: List<String> = listOf())

class Stock(var code: String = "", var index: Int = 0, var name: String = "", var longName: String = "", var sector: Int = 0,
            var lot: Int = 100, var ref: Int = 0, var type: Int = 0, var indices: List<Int> = listOf(), var shares: Long = 0,
            var syariah: String = "N", var yearHigh: Int = 0, var yearLow: Int = 0, var divYield: String = "", var business: String = "",
            var buy: MutableList<Level> = mutableListOf(), var sell: MutableList<Level> = mutableListOf(),
            var oddBuy: MutableList<Level> = mutableListOf(), var oddSell: MutableList<Level> = mutableListOf(),
            var trades: MutableList<Trade> = mutableListOf(), var oddTrades: MutableList<Trade> = mutableListOf(),
            var mother: String = "", var exercise: Int = 0, var ratio: String = "", var expiry: String = "") {
    val last get() = trades.lastOrNull()?.p ?: 0
    val price get() = if (last > 0) last else ref
    val high get() = trades.maxOfOrNull { it.p } ?: 0
    val low get() = trades.minOfOrNull { it.p } ?: 0
    /** Volumes in lots, as the feed counts them; trades and orders keep shares. */
    val volume get() = trades.sumOf { it.q.toLong() } / lot
    val buyVolume get() = trades.filter { it.s == "B" }.sumOf { it.q.toLong() } / lot
    val value get() = trades.sumOf { it.p.toDouble() * it.q / 1000 }
    /** Bursa's tick sizes, by price band. */
    fun tick(p: Int) = if (p < 1000) 5 else if (p < 10000) 10 else if (p < 100000) 20 else 100
    val upper get() = (ref * 13 / 10) / tick(ref * 13 / 10) * tick(ref * 13 / 10)
    val lower get() = maxOf(tick(ref), ((ref * 7 / 10) + tick(ref * 7 / 10) - 1) / tick(ref * 7 / 10) * tick(ref * 7 / 10))
}

/** One order: placed through mtjvg.aspx, or matched history from the seed ("fills"). */
class Order(var no: String = "", var client: String = "", var user: String = "", var code: String = "", var side: String = "B",
            var price: Int = 0, var qty: Int = 0, var entry: String = "0", var modality: String = "2", var stop: String = "",
            var placed: String = "", var updated: String = "", var reduced: Int = 0, var fills: MutableList<Fill> = mutableListOf(),
            var expiry: String = "") {
    val matched get() = fills.sumOf { it.q }
    val matchedAmt get() = fills.sumOf { it.p.toDouble() * it.q / 1000 }
    val open get() = qty - matched - reduced
    val status get() = when {
        matched == qty -> "All matched."
        open == 0 && matched > 0 -> "Cancelled. Part matched."
        open == 0 -> "Cancelled."
        reduced > 0 -> "Reduced. Queued."
        matched > 0 -> "Matched $matched. Queued."
        else -> "Queued."
    }
}

class State(var cipher: String = "", var marketDepthLevel: String = "", var ssidTimeout: String = "",
            var sectors: List<Sector> = listOf(), var indices: List<Index> = listOf(), var stocks: List<Stock> = listOf(),
            var users: List<User> = listOf(), var clients: List<Client> = listOf(), var orders: MutableList<Order> = mutableListOf(),
            var newsTypes: List<Map<String, String>> = listOf(), var news: List<Item> = listOf(), var research: List<Item> = listOf(),
            var announcements: List<Item> = listOf(), var entitlements: List<Item> = listOf(), var financials: List<Item> = listOf(),
            var ideas: Map<String, List<String>> = mapOf(), var campaigns: List<MutableMap<String, String>> = listOf(),
            var brokerage: List<Map<String, String>> = listOf(), var fees: Map<String, String> = mapOf(),
            var chartRules: Map<String, String> = mapOf(), var chartAlerts: List<ChartAlert> = listOf()) {

    fun user(id: String?) = users.firstOrNull { it.id.equals(id, true) }
    fun client(code: String?) = clients.firstOrNull { it.ClientCode == code }
    fun stock(code: String?) = stocks.firstOrNull { it.code.equals(code, true) }
    fun stock(index: Int) = stocks.firstOrNull { it.index == index }

    /**
     * The app's protocol encoding of passwords, PINs and answers (PriceFormatter.xorEncode with
     * R.string.cipher): each character is XORed with the digits of the cipher's character codes.
     */
    fun encode(value: String): String {
        val digits = cipher.toByteArray(Charsets.US_ASCII).joinToString("") { it.toString() }.toByteArray(Charsets.US_ASCII)
        return value.toByteArray(Charsets.US_ASCII).take(digits.size).mapIndexed { i, b ->
            String.format(Locale.US, "%02X", b.toInt() xor digits[i].toInt())
        }.joinToString("")
    }

    companion object {
        fun load(file: File): State {
            val state = Gson().fromJson(file.readText(), State::class.java)
            state.stocks.forEachIndexed { i, s ->
                s.index = i + 1
                s.trades.forEachIndexed { n, t -> t.seq = n + 1 }
            }
            // Secrets are kept in their wire form, so what the app sends is compared as it is.
            state.users.forEach { u ->
                u.password = state.encode(u.password)
                u.pin = if (u.pin.isEmpty()) "" else state.encode(u.pin.uppercase(Locale.US))
                u.answers = u.answers.map { state.encode(it) }
            }
            state.orders.forEachIndexed { i, o ->
                o.no = (1000 + i).toString()
                o.updated = o.placed
            }
            return state
        }

        private val ISO = DateTimeFormatter.ISO_LOCAL_DATE_TIME
        fun now(): String = LocalDateTime.now().withNano(0).format(ISO)
        /** Re-formats an ISO time of the seed or the state in the pattern a screen parses. */
        fun format(iso: String, pattern: String): String =
            if (iso.isEmpty()) "" else LocalDateTime.parse(iso, ISO).format(DateTimeFormatter.ofPattern(pattern, Locale.US))
    }
}
