// Stand-in for the broker's market-data servers, which can't be had here: the market of the stub
// broker (depth, trades, order matching, price alerts) and the market-data WebSocket.
//
// Frames from the app are one JSON object {"mt":"XX","data":{...}}; frames to the app are JSON
// arrays of {"mt":"XX","data":{...}} whose numeric keys are the @SerializedName keys of the app's
// websocket/message/origin/Ori*Obj classes. Prices are integers x1000, index values x100; board-lot
// volumes and quantities are in lots (the app's average price scales them by the lot size), odd-lot
// ones in shares.
//
// Requests (data field "66" is the app's reference id, "67" 1 subscribes (the reply is sent again
// after every change of the market) and 0 unsubscribes that reference id; without "67" a request
// is answered once; SU and VS stay subscribed):
//   LG {16 user id, 271 SSID}              -> LR, then II (each index) and MS; a wrong user or
//                                             SSID closes the socket (1008)
//   RJ {66, 67, 2 [stock codes]}           -> FJ (66 = the reference id: portfolio 2000/2001,
//                                             search 2002, stock ideas 2004x, watchlist 1900+group)
//   RS {66, 67, 1 stock index}             -> SM, SG, GX, MD, OQ, OU of that stock
//   RR {66, 67, 1 stock index, 34 seq, 229 count}
//                                          -> ST with 66: up to 229 (default 50) trades before
//                                             sequence 34 (0 or less = the latest), newest first;
//                                             33 the newest sequence, 34 the oldest. Reference id
//                                             101 is the feed of newer trades: TT without 66 of
//                                             the trades after sequence 34, oldest first, sent
//                                             again after each change with only the trades since
//                                             the last it sent
//   RG {66, 1 stock index}                 -> TG (trades grouped by price and by all four sizes)
//   RL {66, 67, 20 rank group 0-5, 229 count}
//                                          -> LT (0 volume, 1 gainers, 2 gainers %, 3 losers,
//                                             4 losers %, 5 value)
//   SU {66 3000 + count, 6 sector code, 67 count: 0 up, 1 down, 2 unchanged, 3 untraded, 4 suspended}
//                                          -> SU (the sector's stocks in that count, by volume)
//   VS {6 market code}                     -> VS (the counts of the sectors in it: the sector of
//                                             that code, or every sector for 0)
//   RF {66, 2 text}                        -> 2F (stocks whose code or name contains the text)
//   CI {1 stock index}                     -> CL (the warrants on that stock)
//   CA {1 stock index, 2 stock code}       -> CS (the warrant's terms)
//   AC                                     (acknowledges MS; nothing is sent)
package stubs.server

import com.google.gson.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

private fun msg(mt: String, data: Map<String, Any?>) = mapOf("mt" to mt, "data" to data)

/** Seed queue plus the open orders of the app's users, one level per price, best first. */
fun BrokerServer.depth(s: Stock, side: String, odd: Boolean): List<Level> {
    val levels = (if (side == "B") (if (odd) s.oddBuy else s.buy) else (if (odd) s.oddSell else s.sell)).map { Level(it.p, it.q, it.n) }.toMutableList()
    state.orders.filter { it.code == s.code && it.side == side && it.open > 0 && (it.entry == "8") == odd }.forEach { o ->
        val level = levels.firstOrNull { it.p == o.price } ?: Level(o.price).also { levels.add(it) }
        level.q += o.open; level.n++
    }
    return if (side == "B") levels.sortedByDescending { it.p } else levels.sortedBy { it.p }
}

/** One execution of an order: the order, the client's holdings, realized profit and limit change. */
fun BrokerServer.fill(o: Order, price: Int, qty: Int) {
    o.fills.add(Fill(price, qty)); o.updated = State.now()
    val c = state.client(o.client) ?: return
    val amount = price.toDouble() * qty / 1000
    val h = c.holdings.firstOrNull { it.code == o.code } ?: Holding(o.code).also { c.holdings.add(it) }
    if (o.side == "B") {
        h.avg = (h.avg * h.qty + amount) / (h.qty + qty); h.qty += qty; c.limit -= amount
    } else {
        val r = c.realized.firstOrNull { it.code == o.code } ?: Realized(o.code, 0, h.avg).also { c.realized.add(it) }
        r.buy = (r.buy * r.qty + h.avg * qty) / (r.qty + qty); r.sell = (r.sell * r.qty + amount) / (r.qty + qty); r.qty += qty
        h.qty -= qty; c.limit += amount
        if (h.qty <= 0) c.holdings.remove(h)
    }
}

private fun BrokerServer.record(s: Stock, price: Int, qty: Int, side: String, odd: Boolean) {
    val list = if (odd) s.oddTrades else s.trades
    list.add(Trade(LocalTime.now().withNano(0).toString(), price, qty, side, list.size + 1))
}

/** A newly confirmed order trades at once against the seed queue it crosses. */
fun BrokerServer.cross(o: Order) {
    val s = state.stock(o.code) ?: return
    val odd = o.entry == "8"
    val queue = if (o.side == "B") (if (odd) s.oddSell else s.sell) else (if (odd) s.oddBuy else s.buy)
    for (level in queue.sortedBy { if (o.side == "B") it.p else -it.p }) {
        if (o.open == 0 || (if (o.side == "B") level.p > o.price else level.p < o.price)) break
        val q = minOf(o.open.toLong(), level.q).toInt()
        fill(o, level.p, q); record(s, level.p, q, o.side, odd)
        level.q -= q; level.n--
        if (level.q == 0L) queue.remove(level)
    }
}

/**
 * A trade done in the market (the start command's ticker and the tests call this): it is recorded,
 * fills the resting orders it reaches, fires the price alerts it crosses and goes out to every
 * subscriber.
 */
fun BrokerServer.trade(code: String, price: Int, qty: Int, side: String = "B") = synchronized(lock) {
    val s = state.stock(code) ?: return@synchronized
    record(s, price, qty, side, false)
    var left = qty
    for (o in state.orders.filter { it.code == code && it.open > 0 && it.entry != "8" }.sortedBy { it.placed }) {
        if (left == 0) break
        if (if (o.side == "B") o.price >= price else o.price <= price) {
            val q = minOf(left, o.open); fill(o, price, q); left -= q
        }
    }
    for (u in state.users) for (a in u.alerts.filter { it.StockCode == code && it.AlertStatus == "1" }) {
        val target = ((a.ConditionValue.toDoubleOrNull() ?: continue) * 1000).toInt()
        if (if (a.ConditionType == "1") price >= target else price <= target) {
            a.AlertStatus = "0"
            a.LastTriggerTime = State.format(State.now(), "dd/MM/yyyy HH:mm:ss")
            u.messages.add(Message((u.messages.size + 1).toString(), "Price alert ${s.name}",
                "${s.name} (${s.code}) traded at ${"%.3f".format(Locale.US, price / 1000.0)}.", a.LastTriggerTime!!))
        }
    }
    changed()
}

/** Every logged-in socket gets the market snapshot and each of its subscriptions again. */
fun BrokerServer.changed() = synchronized(lock) {
    for (c in sockets.filter { it.user != null }) {
        c.send(snapshot())
        // Pages of trade details are not sent again; the feed of newer trades (101) is.
        for (request in c.subs.values) if (request.first != "RR" || request.second.int("66") == 101) c.send(reply(request.first, request.second))
    }
}

private fun JsonObject.int(key: String, default: Int = 0) = get(key)?.takeIf { it.isJsonPrimitive }?.asInt ?: default

private fun change(s: Stock) = if (s.last > 0) s.last - s.ref else 0
private fun changePct(s: Stock) = if (s.ref > 0) change(s).toDouble() / s.ref else 0.0
private fun buyRate(s: Stock) = if (s.volume > 0) (s.buyVolume * 10000 / s.volume).toInt() else 0

fun BrokerServer.reply(mt: String, d: JsonObject): List<Map<String, Any?>> {
    val ref = d.int("66")
    val stock = state.stock(d.int("1", -1))
    val count = d.int("229", 30)
    return when (mt) {
        "RJ" -> listOf(msg("FJ", quotes(ref, d.getAsJsonArray("2")?.mapNotNull { state.stock(it.asString) } ?: listOf())))
        "RS" -> if (stock == null) listOf() else listOf(
            msg("SM", stockMarket(stock)), msg("SG", stockGeneral(stock)),
            msg("GX", mapOf("1" to stock.index, "160" to stock.type, "180" to "MYR", "310" to 0)),
            msg("MD", marketDepth(stock)), msg("OQ", oddDepth(stock)), msg("OU", oddLot(stock)))
        "RR" -> if (stock == null) listOf() else if (ref != 101) listOf(tradeDetail(stock, ref, d.int("34"), d.int("229", 50)))
            else stock.trades.filter { it.seq > d.int("34") }.let { if (it.isEmpty()) listOf() else listOf(tradeDetail(stock, it, ref)).also { _ -> d.addProperty("34", it.last().seq) } }
        "RG" -> if (stock == null) listOf() else listOf(msg("TG", tradeGroups(stock)))
        "RL" -> listOf(msg("LT", rank(d.int("20"), count)))
        "VS" -> listOf(msg("VS", sectorColumns(state.sectors.filter { d.int("6") in listOf(0, it.code) })))
        "SU" -> {
            // The stocks that the sector's count (VS field 214, 215, 216, 217 or 219) counts.
            val field = listOf("214", "215", "216", "217", "219").getOrNull(d.int("67")) ?: "214"
            val list = state.stocks.filter { it.sector == d.int("6") && counts(listOf(it))[field]!!.first() == 1 }
                .sortedByDescending { it.volume }.take(count)
            listOf(msg("SU", mapOf("66" to ref, "229" to list.size, "1" to list.map { it.index }, "2" to list.map { it.code },
                "3" to list.map { it.name }, "152" to list.map { it.ref }, "153" to list.map { it.ref }, "87" to list.map { it.last })))
        }
        "RF" -> {
            val text = d.get("2")?.asString ?: ""
            val list = state.stocks.filter { it.code.contains(text, true) || it.name.contains(text, true) }.take(count)
            listOf(msg("2F", mapOf("229" to list.size, "1" to list.map { it.index }, "2" to list.map { it.code }, "3" to list.map { it.name },
                "87" to list.map { it.last }, "152" to list.map { it.ref }, "153" to list.map { it.ref },
                "250" to list.map { "A" }, "6" to list.map { it.sector })))
        }
        "CA" -> if (stock == null || stock.mother.isEmpty()) listOf() else listOf(msg("CS", warrant(stock)))
        "CI" -> {
            val list = state.stocks.filter { it.mother.isNotEmpty() && it.mother == stock?.code }
            val terms = list.map { warrant(it) }
            listOf(msg("CL", mapOf("1" to list.map { it.index }, "2" to list.map { it.code }, "3" to list.map { it.name },
                "152" to list.map { it.ref.toDouble() }, "153" to list.map { it.ref.toDouble() }, "87" to list.map { it.last.toDouble() },
                "173" to list.map { it.expiry }, "160" to list.map { it.type }, "89" to list.map { it.volume },
                "339" to terms.map { it["17"] }, "318" to terms.map { it["318"] }, "340" to terms.map { it["16"] }, "250" to list.map { "A" })))
        }
        else -> listOf()
    }
}

/** Parallel lists of the stocks' quotes, as portfolio, watchlist, search and stock ideas read them. */
private fun quotes(ref: Int, list: List<Stock>) = mapOf("66" to ref, "1" to list.map { it.index }, "2" to list.map { it.code },
    "3" to list.map { it.name }, "85" to list.map { it.high }, "86" to list.map { it.low }, "87" to list.map { it.last },
    "89" to list.map { it.volume }, "152" to list.map { it.ref }, "153" to list.map { it.ref },
    "133" to list.map { it.buy.firstOrNull()?.p ?: 0 }, "136" to list.map { it.sell.firstOrNull()?.p ?: 0 },
    "223" to list.map { buyRate(it).toDouble() }, "250" to list.map { "A" })

private fun stockMarket(s: Stock): Map<String, Any?> {
    fun vol(side: String, morning: Boolean) = s.trades.filter { it.s == side && (it.t < "12:30:00") == morning }.sumOf { it.q.toLong() } / s.lot
    return mapOf("1" to s.index, "2" to s.code, "83" to s.upper, "84" to s.lower, "85" to s.high, "86" to s.low, "87" to s.last,
        "88" to (s.trades.lastOrNull()?.q ?: 0) / s.lot, "89" to s.volume, "90" to s.value, "91" to s.trades.size,
        "92" to (s.trades.lastOrNull()?.s?.get(0)?.code ?: 0), "95" to (s.oddTrades.lastOrNull()?.p ?: 0),
        "96" to s.oddTrades.sumOf { it.q }, "97" to s.oddTrades.sumOf { it.p.toDouble() * it.q / 1000 },
        "114" to vol("B", true), "117" to vol("S", true), "120" to vol("B", false), "123" to vol("S", false),
        "152" to s.ref, "153" to s.ref)
}

private fun BrokerServer.stockGeneral(s: Stock): Map<String, Any?> {
    val today = LocalDate.now().atStartOfDay().toString()
    val ent = state.entitlements.filter { it.code == s.code && it.ex >= today }.minOfOrNull { it.ex }
    return mapOf("1" to s.index, "3" to s.name, "77" to s.longName, "6" to s.sector, "265" to state.sectors.firstOrNull { it.code == s.sector }?.name,
        "78" to s.lot, "141" to s.shares, "152" to s.ref, "153" to s.ref, "154" to (s.trades.firstOrNull()?.p ?: 0),
        "85" to s.yearHigh, "86" to s.yearLow, "179" to s.syariah, "250" to 'A'.code,
        "147" to (if (ent == null) 0 else if (ent.startsWith(today.take(10))) 'E'.code else 'C'.code),
        "156" to (if (state.announcements.any { it.code == s.code }) 1 else 0))
}

/** A side's levels as the screen's depth rows (the logon's MarketDepthLevel) hold them; a row without a level gets price 0. */
private fun BrokerServer.rows(levels: List<Level>) = (state.marketDepthLevel.toIntOrNull() ?: 3).let { n -> levels.take(n) + List(maxOf(0, n - levels.size)) { Level() } }

private fun BrokerServer.marketDepth(s: Stock): Map<String, Any?> {
    val buy = rows(depth(s, "B", false)); val sell = rows(depth(s, "S", false))
    return mapOf("1" to s.index, "79" to buy.size, "80" to sell.size, "209" to (buy + sell).map { it.p }, "210" to (buy + sell).map { it.q / s.lot },
        "91" to (buy + sell).map { it.n }, "152" to s.ref, "153" to s.ref)
}

private fun BrokerServer.oddDepth(s: Stock): Map<String, Any?> {
    val buy = rows(depth(s, "B", true)); val sell = rows(depth(s, "S", true))
    return mapOf("1" to s.index, "132" to 1, "133" to buy.map { it.p }, "134" to buy.map { it.q }, "135" to buy.map { it.n },
        "136" to sell.map { it.p }, "137" to sell.map { it.q }, "138" to sell.map { it.n })
}

private fun oddLot(s: Stock): Map<String, Any?> {
    val vol = s.oddTrades.sumOf { it.q }; val value = s.oddTrades.sumOf { it.p.toDouble() * it.q / 1000 }
    return mapOf("1" to s.index, "95" to (s.oddTrades.lastOrNull()?.p ?: 0), "96" to vol, "97" to value,
        "85" to (s.oddTrades.maxOfOrNull { it.p } ?: 0), "86" to (s.oddTrades.minOfOrNull { it.p } ?: 0),
        "313" to if (vol > 0) (value * 1000 / vol).toInt() else 0)
}

private fun tradeDetail(s: Stock, ref: Int, before: Int, count: Int) =
    tradeDetail(s, s.trades.filter { before <= 0 || it.seq < before }.takeLast(count).reversed(), ref)

private fun tradeDetail(s: Stock, page: List<Trade>, ref: Int): Map<String, Any?> {
    val time = page.map { LocalTime.parse(it.t) }
    val data = mutableMapOf<String, Any?>("1" to s.index, "152" to s.ref, "153" to s.ref,
        "33" to (page.maxOfOrNull { it.seq } ?: 0), "34" to (page.minOfOrNull { it.seq } ?: 0), "230" to page.map { it.seq },
        "209" to page.map { it.p }, "210" to page.map { it.q / s.lot }, "231" to time.map { it.hour }, "232" to time.map { it.minute },
        "233" to time.map { it.second }, "234" to page.map { it.s[0].code }, "235" to page.map { 0 })
    // The app hands a trade detail without reference id 66 on as reference id 101.
    if (ref == 101) return msg("TT", data)
    data["66"] = ref
    return msg("ST", data)
}

private fun tradeGroups(s: Stock): Map<String, Any?> {
    fun sums(trades: List<Trade>) = mapOf("211" to trades.sumOf { it.q / s.lot }, "262" to trades.filter { it.s == "B" }.sumOf { it.q / s.lot },
        "263" to trades.filter { it.s == "S" }.sumOf { it.q / s.lot }, "91" to trades.size, "212" to trades.size,
        "268" to trades.count { it.s == "B" }, "269" to trades.count { it.s == "S" })
    fun columns(groups: List<List<Trade>>) = listOf("211", "262", "263", "91", "212", "268", "269").associateWith { k -> groups.map { sums(it)[k] } }
    val byPrice = s.trades.groupBy { it.p }.toSortedMap(compareByDescending { it })
    // Trade sizes in lots: 1 - 99, 100 - 299, 300 - 999, 1000+ (the app's labels); all four go out, as
    // the app adds each new trade to its group by number.
    val bySize = (0..3).map { g -> s.trades.filter { t -> (t.q / s.lot).let { l -> g == (if (l < 100) 0 else if (l < 300) 1 else if (l < 1000) 2 else 3) } } }
    return mapOf("20" to columns(byPrice.values.toList()).plus("209" to byPrice.keys.toList()),
        "266" to columns(bySize).plus("266" to (0..3).toList()), "152" to s.ref, "153" to s.ref)
}

private fun BrokerServer.rank(group: Int, count: Int): Map<String, Any?> {
    val list = when (group) {
        0 -> state.stocks.filter { it.volume > 0 }.sortedByDescending { it.volume }
        1 -> state.stocks.filter { change(it) > 0 }.sortedByDescending { change(it) }
        2 -> state.stocks.filter { change(it) > 0 }.sortedByDescending { changePct(it) }
        3 -> state.stocks.filter { change(it) < 0 }.sortedBy { change(it) }
        4 -> state.stocks.filter { change(it) < 0 }.sortedBy { changePct(it) }
        else -> state.stocks.filter { it.volume > 0 }.sortedByDescending { it.value }
    }.take(count)
    return mapOf("20" to group, "71" to 1, "28" to list.indices.map { it + 1 }, "1" to list.map { it.index }, "2" to list.map { it.code },
        "3" to list.map { it.name }, "6" to list.map { it.sector }, "85" to list.map { it.high }, "86" to list.map { it.low },
        "87" to list.map { it.last }, "88" to list.map { (it.trades.lastOrNull()?.q ?: 0) / it.lot }, "89" to list.map { it.volume },
        "90" to list.map { it.value }, "92" to list.map { it.trades.lastOrNull()?.s ?: "" }, "152" to list.map { it.ref },
        "153" to list.map { it.ref }, "223" to list.map { buyRate(it).toDouble() }, "250" to list.map { "A" },
        "262" to list.map { it.buyVolume }, "263" to list.map { it.volume - it.buyVolume },
        "133" to list.map { s -> depth(s, "B", false).take(1).map { it.p } }, "134" to list.map { s -> depth(s, "B", false).take(1).map { it.q / s.lot } },
        "136" to list.map { s -> depth(s, "S", false).take(1).map { it.p } }, "137" to list.map { s -> depth(s, "S", false).take(1).map { it.q / s.lot } },
        "179" to list.map { it.syariah }, "334" to list.map { "BM" })
}

/** Premium and gearing from the warrant's price, its mother share's price and its terms. */
private fun BrokerServer.warrant(w: Stock): Map<String, Any?> {
    val mother = state.stock(w.mother)?.price?.toDouble() ?: 0.0
    val (warrants, shares) = Regex("(\\d+) for (\\d+)").find(w.ratio)?.destructured?.let { (a, b) -> a.toDouble() to b.toDouble() } ?: (1.0 to 1.0)
    val cost = w.price * warrants / shares
    val expiry = LocalDate.parse(w.expiry, DateTimeFormatter.BASIC_ISO_DATE)
    return mapOf("1" to w.index, "2" to w.code, "160" to w.type, "106" to mother, "174" to w.exercise.toDouble(), "173" to w.expiry,
        "178" to w.ratio, "318" to ChronoUnit.DAYS.between(LocalDate.now(), expiry).toInt(),
        "16" to if (mother > 0) (cost + w.exercise - mother) / mother * 100 else 0.0, "17" to if (cost > 0) mother / cost else 0.0)
}

/** II for each index, MS and VS: computed from the stocks' trades. */
fun BrokerServer.snapshot(): List<Map<String, Any?>> {
    val out = mutableListOf<Map<String, Any?>>()
    val current = state.indices.map { idx ->
        val members = state.stocks.filter { idx.code in it.indices }
        val base = members.sumOf { it.ref.toDouble() * it.shares }
        val value = if (base > 0) (idx.close * members.sumOf { it.price.toDouble() * it.shares } / base).toInt() else idx.close
        idx.high = maxOf(idx.high, value); idx.low = if (idx.low == 0) value else minOf(idx.low, value)
        out.add(msg("II", mapOf("23" to idx.code, "264" to idx.name, "24" to idx.close, "25" to idx.close, "28" to value,
            "26" to idx.high, "27" to idx.low) + counts(members).mapValues { it.value.first() }))
        value
    }
    val now = LocalDateTime.now()
    // The first two indices are the ones the market summary shows (composite and top 100).
    // The market summary's rows are the markets (the overview's pages): the whole market, code 0.
    out.add(msg("MS", counts(state.stocks) + mapOf("6" to listOf(0), "265" to listOf("WHOLE MARKET"), "206" to 1) +
        mapOf("8" to current.getOrNull(0), "9" to state.indices.getOrNull(0)?.close,
        "10" to current.getOrNull(1), "11" to state.indices.getOrNull(1)?.close,
        "12" to now.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), "13" to now.format(DateTimeFormatter.ofPattern("HH:mm:ss")))))
    return out
}

/** The counts of each sector, one column per field, as MS and VS carry them. */
private fun BrokerServer.sectorColumns(list: List<Sector>): Map<String, Any?> {
    val sectors = list.map { sec -> counts(state.stocks.filter { it.sector == sec.code }) }
    return counts(listOf()).keys.associateWith { k -> sectors.map { it[k]!!.first() } } +
        mapOf("6" to list.map { it.code }, "265" to list.map { it.name }, "206" to list.size)
}

private fun counts(list: List<Stock>): Map<String, List<Any>> {
    val volume = list.sumOf { it.volume }
    return mapOf("211" to volume.toDouble(), "221" to list.sumOf { it.value }, "214" to list.count { change(it) > 0 },
        "215" to list.count { change(it) < 0 }, "216" to list.count { it.last > 0 && change(it) == 0 },
        "217" to list.count { it.trades.isEmpty() }, "218" to 0, "219" to 0, "220" to list.sumOf { it.trades.size },
        "222" to list.sumOf { it.trades.size }, "223" to if (volume > 0) (list.sumOf { it.buyVolume } * 10000 / volume).toInt() else 0,
        "224" to list.sumOf { it.price.toDouble() * it.shares / 1000 }, "225" to list.sumOf { 2 * it.buyVolume - it.volume },
        "226" to list.sumOf { s -> s.trades.sumOf { (if (it.s == "B") 1 else -1) * it.p.toDouble() * it.q / 1000 } })
        .mapValues { listOf(it.value) }
}

/** One app socket: logs in with LG and keeps its subscriptions (reference id -> request). */
class Connection(private val server: BrokerServer) : WebSocketListener() {
    var user: String? = null
    var socket: WebSocket? = null
    val subs = LinkedHashMap<Int, Pair<String, JsonObject>>()

    fun send(messages: List<Map<String, Any?>>) {
        if (messages.isNotEmpty()) socket?.send(server.gson.toJson(messages))
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        socket = webSocket
        synchronized(server.lock) { server.sockets.add(this) }
    }

    override fun onMessage(webSocket: WebSocket, text: String) = synchronized(server.lock) {
        val frame = server.gson.fromJson(text, JsonObject::class.java)
        val mt = frame.get("mt")?.asString ?: return@synchronized
        val data = frame.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        if (mt == "LG") {
            val id = data.get("16")?.asString
            if (id == null || server.ssids[id.uppercase(Locale.US)] != data.get("271")?.asString) {
                webSocket.close(1008, "Invalid login"); return@synchronized
            }
            user = id
            send(listOf(msg("LR", mapOf("16" to id))))
            send(server.snapshot())
            return@synchronized
        }
        if (user == null || mt == "AC") return@synchronized
        val ref = data.get("66")?.asInt ?: 0
        // SU's 67 is the count asked for, not a subscription flag; VS carries no reference id.
        when (if (mt == "SU" || mt == "VS") 1 else data.get("67")?.asInt) {
            0 -> { subs.remove(ref); return@synchronized }
            1 -> subs[ref] = mt to data
        }
        send(server.reply(mt, data))
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, null)
        synchronized(server.lock) { server.sockets.remove(this) }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        synchronized(server.lock) { server.sockets.remove(this) }
    }
}
