// Stand-in for the broker's REST API, which can't be had here: every call of the app's
// app.network.StockApi (POST /{folder}/X.aspx with form fields), answered from and applied to the
// in-memory State. Replies are RespBase {ResponseFlag, ResponseMsg, data}; "data" carries the keys
// of the app's pojo classes (for the classes that the app's callers name but that are missing,
// the property name the callers read: content, status, limit, qty).
// The orders of mtjvg.aspx answer in "content" (Content for the order detail) as '*'-separated
// text: "<msg>*<status: 1 done, 0 refused>*<token, order no or reason>"; the status summary is
// "8*<count>*" then 23 fields per order, then a last empty field.
package stubs.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.DayOfWeek
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

const val SESSION_EXPIRED = "Session Expired"
const val WRONG_LOGIN = "Invalid User ID or Password."
const val WRONG_PIN = "Invalid Trading PIN."

private fun money(v: Double) = String.format(Locale.US, "%.2f", v)
private fun price(p: Int) = String.format(Locale.US, "%.3f", p / 1000.0)
private fun done(data: Any? = null, msg: String = "") = Reply("1", msg, data)
private fun refused(msg: String) = Reply("0", msg)

/** Calls answered without a session: log in, password recovery, campaigns and fees. */
private val PUBLIC = setOf("doLogin", "forgotPwd", "verifyPwdAns", "resetPwd", "resetPIN", "getEvent", "getBrokerage", "getTrxnCost")

fun BrokerServer.call(name: String, f: Map<String, String>, sessionUser: String?): Reply {
    if (name !in PUBLIC && sessionUser == null) return refused(SESSION_EXPIRED)
    val user = state.user(sessionUser)
    // A call naming a user or an account answers only for the session's own.
    listOf("userid", "username", "uid").mapNotNull { f[it] }.firstOrNull()?.let {
        if (name !in PUBLIC && !it.equals(user?.id, true)) return refused("Invalid user.")
    }
    val client = (f["clientcode"] ?: f["clnt"])?.let { code ->
        state.client(code)?.takeIf { user != null && code in user.clients } ?: return refused("Invalid account.")
    }
    val stock = f["stockcode"]?.let { state.stock(it) }
    return when (name) {
        "doLogin" -> login(f)
        "logout" -> { sessions.values.removeAll { it == sessionUser }; ssids.remove(user!!.id.uppercase(Locale.US)); done(msg = "Logged out.") }
        "getSSID" -> newToken().let { ssids[user!!.id.uppercase(Locale.US)] = it; done(msg = it) }
        "forgotPwd", "verifyPwdAns", "resetPwd", "resetPIN" -> recover(name, f)
        "authPwd" -> if (f["encryptedpassword"] == user!!.password) done() else refused(WRONG_LOGIN)
        "chgpwd" -> if (f["encryptedpassword"] != user!!.password) refused("Invalid current password.")
            else { user.password = f["newpassword"] ?: ""; done(msg = "Password changed.") }
        "chgpin" -> if ((f["encryptedpin"] ?: "") != user!!.pin) refused("Invalid current trading PIN.")
            else { user.pin = f["newpin"] ?: ""; done(msg = "Trading PIN changed.") }

        "getAcctSummary" -> done(summary(client!!).map { mapOf("SummaryType" to it.first, "SummaryName" to it.second, "Value" to money(it.third)) })
        "getAcctSummaryDtl" -> done(mapOf("Info" to summary(client!!).firstOrNull { it.first == f["type"] }?.second, "Value" to summaryDetail(client, f["type"])))
        "getMonthStat" -> done(client!!.statements.map { mapOf("Date" to it, "SettlementURL" to "${url}doc/statement/${client.ClientCode}/${it.replace('/', '-')}.pdf") })
        "getContNote" -> done(client!!.contractNotes.map { mapOf("Date" to it, "ContractUrl" to "${url}doc/contract/${client.ClientCode}/${it.replace('/', '-')}.pdf") })
        "getAvailTradingLimit" -> done(mapOf("limit" to money(available(client!!))))
        "getAvailStockQty" -> done(mapOf("qty" to availableQty(client!!, f["stockcode"] ?: "").toString()))
        "getPortfolio" -> portfolio(client!!)
        "getRealizedPortfolio" -> realized(client!!)
        "getOrderHistory" -> done(state.orders.filter { it.client == client!!.ClientCode }.sortedByDescending { it.placed }.map { o ->
            mapOf("order_date" to State.format(o.placed, "MM/dd/yyyy HH:mm:ss"), "stock_code" to o.code, "stock_name" to state.stock(o.code)?.name,
                "order_type" to if (o.side == "B") "Buy" else "Sell", "order_price" to price(o.price), "order_qty" to (o.qty - o.reduced).toString(),
                "match_qty" to o.matched.toString(), "modality" to o.modality, "status" to "${statusCode(o)} ${o.status}")
        })
        "mtjvg" -> order(f, user!!)

        "getUsrFavGroup" -> done(user!!.groups.map { mapOf("GroupID" to it.id, "GroupName" to it.groupName, "Stocks" to it.stocks) })
        "updUsrFavGroup" -> group(user!!, f)
        "updUsrFavStock" -> favourite(user!!, f)
        "getAlert" -> done(user!!.alerts.filter { it.client == null || it.client == f["clientcode"] }
            .onEach { it.StockShortName = state.stock(it.StockCode)?.name })
        "updAlert" -> alert(user!!, f)

        "getNewsType" -> done(state.newsTypes)
        "getNewsList", "getResearchList" -> page(if (name == "getNewsList") state.news else state.research, f["Search"] ?: "", f) {
            mapOf("DateTime" to State.format(it.time, "dd/MM/yyyy HH:mm:ss"), "Publisher" to it.publisher, "Title" to it.title,
                "Link" to "${url}doc/news/${it.time}")
        }
        "getBursaList" -> page(state.announcements.filter { it.code == f["stockcode"] && (f["filter"] in listOf(null, "", "ALL", it.type)) }, "", f) {
            mapOf("NewsID" to it.id, "Title" to it.title, "NewsDateTime" to State.format(it.time, "MM/dd/yyyy HH:mm:ss a"), "Link" to "${url}doc/announcement/${it.id}")
        }
        "getStkIdea" -> done((state.ideas[f["category"]] ?: listOf()).mapNotNull { state.stock(it) }.map {
            mapOf("DivYear" to it.divYield, "Exchange" to "BM", "StkCode" to it.code, "StkName" to it.name)
        })
        "getEntitlement" -> done(state.entitlements.filter { it.code == stock?.code }.map {
            mapOf("EntitlementTitle" to it.title, "ExDate" to State.format(it.ex, "dd/MM/yyyy h:mm:ss a"),
                "PayDate" to State.format(it.pay, "yyyy-MM-dd HH:mm:ss.SSS"), "URL" to "${url}doc/entitlement/${it.code}")
        })
        "getBusiDone" -> done(listOfNotNull(stock?.let { mapOf("SummaryStatement" to it.business) }))
        "getFinancialReports" -> done(listOf(mapOf("Financial" to financials(stock?.code))))
        "getBrokerage" -> done(state.brokerage)
        "getTrxnCost" -> done(listOf(state.fees))

        "getDevice" -> done(user!!.devices)
        "updDevice" -> if (user!!.devices.removeIf { it.UUID == f["deviceuuid"] }) done(msg = "Device removed.") else refused("Unknown device.")
        "getNotiSett" -> done(settings(user!!, f["deviceid"] ?: ""))
        "updNotiSett" -> {
            val keys = mapOf("tradedone" to "TradeDone", "portfolioann" to "PortfolioAnn", "ipo" to "IPO", "generalann" to "GeneralAnn", "pricealert" to "PriceAlert", "order" to "Order")
            done(settings(user!!, f["deviceid"] ?: "").apply { keys.forEach { (field, key) -> f[field]?.let { put(key, it) } } })
        }
        "getNotiMsg" -> done(user!!.messages.sortedByDescending { it.msg_id.toIntOrNull() ?: 0 })
        "getEvent" -> done(state.campaigns.map { it.filterKeys { k -> k != "time" } + mapOf("Date" to State.format(it["time"] ?: "", "dd/MM/yyyy HH:mm:ss"), "URL" to "${url}doc/campaign/${it["FileName"]}") })
        else -> refused("Unknown request $name.")
    }
}

private fun BrokerServer.login(f: Map<String, String>): Reply {
    val u = state.user(f["username"])
    if (u == null || u.password != f["encryptedpassword"]) return refused(WRONG_LOGIN)
    val cookie = newToken()
    sessions[cookie] = u.id
    val ssid = newToken()
    ssids[u.id.uppercase(Locale.US)] = ssid
    val uuid = f["deviceuuid"] ?: ""
    if (uuid.isNotEmpty() && u.devices.none { it.UUID == uuid }) u.devices.add(Device(f["deviceid"] ?: "", f["devicename"] ?: "", uuid))
    val last = if (u.lastLogin == 0L) System.currentTimeMillis() else u.lastLogin
    u.lastLogin = System.currentTimeMillis()
    var next = LocalDate.now().plusDays(1)
    while (next.dayOfWeek == DayOfWeek.SATURDAY || next.dayOfWeek == DayOfWeek.SUNDAY) next = next.plusDays(1)
    val clients = u.clients.mapNotNull { state.client(it) }.map { c ->
        mapOf("ClientCode" to c.ClientCode, "ClientType" to c.ClientType, "ClientName" to c.ClientName, "CompanyCode" to c.CompanyCode,
            "GTD" to c.GTD, "ShareChk" to c.ShareChk, "AvailLmt" to money(available(c)), "AvailTrustDue" to c.AvailTrustDue, "AcctType" to c.AcctType)
    }
    // LoginFlag N logs in; Y asks the user to create a trading PIN first.
    return Reply("1", "", mapOf("LoginFlag" to if (u.pin.isEmpty()) "Y" else "N", "LoginMessage" to "",
        "NextTradingDay" to next.format(DateTimeFormatter.BASIC_ISO_DATE), "SSIDTimeOut" to state.ssidTimeout, "AllowGTDFlag" to "Y",
        "SSID" to ssid, "MarketDepthLevel" to state.marketDepthLevel, "SMISWSDomain" to wsUrl, "BursaNewsDomain" to url,
        "LastLoginDateTime" to last.toString(), "RetainPassFlag" to "N", "Client" to clients), cookie)
}

/** Forgotten password or PIN: the three questions, the encoded answers, then a new secret. */
private fun BrokerServer.recover(name: String, f: Map<String, String>): Reply {
    val u = state.user(f["userid"])?.takeIf { it.email.equals(f["email"], true) } ?: return refused("Invalid User ID or email.")
    return when (name) {
        "forgotPwd" -> done(mapOf("Question1" to u.questions[0], "Question2" to u.questions[1], "Question3" to u.questions[2]))
        "verifyPwdAns" -> {
            u.mayReset = listOf(f["answer1"], f["answer2"], f["answer3"]) == u.answers
            if (u.mayReset) done() else refused("Incorrect answers.")
        }
        else -> {
            if (!u.mayReset) return refused("Please answer the security questions first.")
            u.mayReset = false
            if (name == "resetPwd") u.password = f["newpassword"] ?: "" else u.pin = f["newpin"] ?: ""
            done(msg = if (name == "resetPwd") "Password has been reset." else "Trading PIN has been reset.")
        }
    }
}

/** The client's limit less what its open buy orders hold. */
fun BrokerServer.available(c: Client) =
    c.limit - state.orders.filter { it.client == c.ClientCode && it.side == "B" }.sumOf { it.price.toDouble() * it.open / 1000 }

fun BrokerServer.availableQty(c: Client, code: String) = (c.holdings.firstOrNull { it.code == code }?.qty ?: 0) -
    state.orders.filter { it.client == c.ClientCode && it.code == code && it.side == "S" }.sumOf { it.open }

/** Purchases still to be paid: matched buy orders of the last two trading days (T+2). */
private fun BrokerServer.due(c: Client) = state.orders.filter {
    it.client == c.ClientCode && it.side == "B" && it.matched > 0 && LocalDateTime.parse(it.placed).isAfter(LocalDateTime.now().minusDays(3))
}

private fun BrokerServer.summary(c: Client) = listOf(
    Triple("", "Available Trading Limit", available(c)), Triple("", "Cash Balance", c.cash),
    Triple("", "Portfolio Market Value", c.holdings.sumOf { h -> (state.stock(h.code)?.price ?: 0) * h.qty / 1000.0 }),
    Triple("CG", "Contra Gain", c.contra.filter { it.amount > 0 }.sumOf { it.amount }),
    Triple("CL", "Contra Loss", c.contra.filter { it.amount < 0 }.sumOf { it.amount }),
    Triple("DS", "Due Settlement", due(c).sumOf { it.matchedAmt }))

private fun BrokerServer.summaryDetail(c: Client, type: String?): List<Map<String, String?>> = when (type) {
    "CG", "CL" -> c.contra.filter { (it.amount > 0) == (type == "CG") }.map {
        mapOf("ContractDate" to it.contract, "SettleDate" to it.settle, "StockCode" to it.code, "StockName" to state.stock(it.code)?.name,
            "Quantity" to it.qty.toString(), "Price" to it.price.toString(), "Amount" to money(it.amount), "OSAmount" to money(it.amount))
    }
    "DS" -> due(c).map {
        mapOf("ContractDate" to State.format(it.placed, "dd/MM/yyyy hh:mm:ss a"),
            "SettleDate" to LocalDateTime.parse(it.placed).plusDays(2).format(DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm:ss a", Locale.US)),
            "StockCode" to it.code, "StockName" to state.stock(it.code)?.name, "Quantity" to it.matched.toString(),
            "Price" to (it.matchedAmt / it.matched).toString(), "Amount" to money(it.matchedAmt), "OSAmount" to money(it.matchedAmt))
    }
    else -> listOf()
}

private fun BrokerServer.portfolio(c: Client): Reply {
    val rows = c.holdings.filter { it.qty > 0 }.map { h ->
        val s = state.stock(h.code)
        val value = (s?.price ?: 0) * h.qty / 1000.0
        val cost = h.avg * h.qty
        Triple(value, cost, mapOf("StockCode" to h.code, "StockSName" to s?.name, "BalanceQty" to h.qty, "AvgBuyPrice" to String.format(Locale.US, "%.3f", h.avg),
            "UnrealizedPL" to money(value - cost), "UnrealizedPctg" to String.format(Locale.US, "%.6f", if (cost > 0) (value - cost) / cost else 0.0), "MarketValue" to money(value)))
    }
    val value = rows.sumOf { it.first }; val cost = rows.sumOf { it.second }
    return done(mapOf("TotalPortfolioValue" to value, "TotalInvestmentValue" to cost, "TotalUnrealizedProfitLoss" to value - cost, "Portfolio" to rows.map { it.third }))
}

private fun BrokerServer.realized(c: Client): Reply {
    val rows = c.realized.map { r ->
        mapOf("StockCode" to r.code, "StockSName" to state.stock(r.code)?.name, "SoldQty" to r.qty, "AvgBuyPrice" to String.format(Locale.US, "%.3f", r.buy),
            "AvgSellPrice" to String.format(Locale.US, "%.3f", r.sell), "RealizedPL" to money((r.sell - r.buy) * r.qty))
    }
    val sold = c.realized.sumOf { it.sell * it.qty }; val bought = c.realized.sumOf { it.buy * it.qty }
    return done(mapOf("TotalPortfolioValue" to sold, "TotalInvestmentValue" to bought, "TotalRealizedProfitLoss" to sold - bought, "Portfolio" to rows))
}

private fun statusCode(o: Order) = if (o.open > 0) "Q" else if (o.matched == o.qty) "M" else "C"

/** The 23 fields of one order, in the order app.observer.OrderStatusCoroutine reads them. */
private fun BrokerServer.record(o: Order): List<String> {
    val s = state.stock(o.code)
    return listOf(o.no, State.format(o.placed, "dd/MM/yyyy"), State.format(o.updated, "dd/MM/yyyy"), State.format(o.placed, "HH:mm:ss"),
        State.format(o.placed, "HH:mm:ss"), State.format(o.updated, "HH:mm:ss"), o.side, o.code, s?.name ?: "",
        state.sectors.firstOrNull { it.code == s?.sector }?.name ?: "", (if (o.open > 0) o.qty - o.reduced else o.qty).toString(), o.matched.toString(),
        money(o.matchedAmt), if (o.entry == "8") "1" else (s?.lot ?: 1).toString(), price(s?.ref ?: 0), price(o.price),
        statusCode(o), o.status, if (o.open > 0) "O" else "C", o.open.toString(), o.stop, o.entry, o.modality)
}

/** mtjvg.aspx: the order calls, told apart by the empty-named field. */
private fun BrokerServer.order(f: Map<String, String>, u: User): Reply {
    val action = f[""]
    val msgNo = f["msg"] ?: ""
    fun content(ok: Boolean, text: String) = done(mapOf("content" to "$msgNo*${if (ok) 1 else 0}*$text"))
    if (action in listOf("neworderadvanced", "reducecancelorder", "modifyorder") && (u.pin.isEmpty() || f["pwd"] != u.pin))
        return content(false, WRONG_PIN)
    val mine = state.orders.firstOrNull { it.no == f["status"] && it.user.equals(u.id, true) }
    return when (action) {
        "neworderadvanced" -> {
            val c = state.client(f["clnt"]) ?: return content(false, "Invalid account.")
            val s = state.stock(f["sCode"]) ?: return content(false, "Invalid stock.")
            val o = Order(client = c.ClientCode, user = u.id, code = s.code, side = f["orderType"] ?: "B", entry = f["orderentry"] ?: "0",
                modality = f["modality"] ?: "2", stop = f["stopprice"] ?: "", expiry = f["expdate"] ?: "")
            o.price = ((f["price"]?.toDoubleOrNull() ?: 0.0) * 1000).roundToInt()
            o.qty = (f["lot"]?.toIntOrNull() ?: 0) * (if (o.entry == "8") 1 else s.lot)
            checkOrder(c, s, o, 0.0)?.let { return content(false, it) }
            val token = newToken()
            pending[token] = o
            content(true, token)
        }
        "confirmneworder" -> {
            val o = pending[f["token"]]?.takeIf { it.user.equals(f["username"], true) } ?: return content(false, "Order not found.")
            pending.remove(f["token"])
            o.no = (1000 + state.orders.size).toString()
            o.placed = State.now(); o.updated = o.placed
            state.orders.add(o)
            cross(o)
            changed()
            content(true, o.no)
        }
        "orderstatussummary" -> {
            val list = state.orders.filter { it.client == f["clnt"] }.sortedByDescending { it.placed }
                .drop(f["ordIndex"]?.toIntOrNull() ?: 0).take(f["NOrder"]?.toIntOrNull() ?: 100)
            done(mapOf("status" to "8*${list.size}*" + list.joinToString("") { record(it).joinToString("*") + "*" }))
        }
        "orderdetail" -> mine?.let { done(mapOf("Content" to "$msgNo*1*" + record(it).joinToString("*"))) } ?: content(false, "Order not found.")
        "reducecancelorder", "modifyorder" -> {
            if (mine == null || mine.open == 0) return content(false, "Order is no longer open.")
            val s = state.stock(mine.code)!!
            val units = (f["lot"]?.toIntOrNull() ?: 0) * (if (mine.entry == "8") 1 else s.lot)
            if (action == "reducecancelorder") {
                if (units <= 0) return content(false, "Invalid quantity.")
                mine.reduced += minOf(units, mine.open)
            } else {
                // The new price and the new total quantity, matched part included.
                val newPrice = ((f["price"]?.toDoubleOrNull() ?: 0.0) * 1000).roundToInt()
                if (units <= mine.matched) return content(false, "Quantity is below the matched quantity.")
                val changed = Order(client = mine.client, code = mine.code, side = mine.side, price = newPrice, qty = units - mine.matched, entry = mine.entry)
                val freed = if (mine.side == "B") mine.price.toDouble() * mine.open / 1000 else mine.open.toDouble()
                checkOrder(state.client(mine.client)!!, s, changed, freed)?.let { return content(false, it) }
                mine.price = newPrice; mine.qty = units + mine.reduced
            }
            mine.updated = State.now()
            changed()
            content(true, "")
        }
        else -> refused("Unknown order request.")
    }
}

/** Why an order can't be placed, or null: quantity, price tick and limits, the account's limit or shares. */
private fun BrokerServer.checkOrder(c: Client, s: Stock, o: Order, freed: Double): String? = when {
    o.qty <= 0 -> "Invalid quantity."
    o.price < s.lower || o.price > s.upper -> "Price is outside the limits ${price(s.lower)} - ${price(s.upper)}."
    o.price % s.tick(o.price) != 0 -> "Price must be in steps of ${price(s.tick(o.price))}."
    o.side == "B" && o.price.toDouble() * o.qty / 1000 > available(c) + freed -> "Insufficient trading limit."
    o.side == "S" && o.qty > availableQty(c, s.code) + freed.toInt() -> "Insufficient quantity."
    else -> null
}

/** Group ids and stock codes come alone or as "[a,b]"; stock codes as 1001, BM.1001 or 1001.BM. */
private fun list(value: String?) = (value ?: "").trim('[', ']').split(',').map { it.trim() }.filter { it.isNotEmpty() }
private fun code(value: String) = value.removePrefix("BM.").removeSuffix(".BM")

private fun BrokerServer.group(u: User, f: Map<String, String>): Reply {
    val id = f["groupid"] ?: ""
    val group = u.groups.firstOrNull { it.id == id }
    return when (f["action"]) {
        "A" -> when {
            group != null -> refused("Watchlist already exists.")
            u.groups.size >= 10 -> refused("Maximum of 10 watchlists reached.")
            id.toIntOrNull() == null || f["groupname"].isNullOrBlank() -> refused("Invalid watchlist.")
            else -> Group(id, f["groupname"]!!.trim()).let { u.groups.add(it); done(mapOf("GroupID" to it.id, "GroupName" to it.groupName), "Watchlist added.") }
        }
        "E", "R" -> if (group == null || f["groupname"].isNullOrBlank()) refused("Invalid watchlist.") else { group.groupName = f["groupname"]!!.trim(); done(msg = "Watchlist renamed.") }
        "D" -> if (u.groups.remove(group)) done(msg = "Watchlist deleted.") else refused("Invalid watchlist.")
        else -> refused("Invalid action.")
    }
}

private fun BrokerServer.favourite(u: User, f: Map<String, String>): Reply {
    val groups = list(f["groupid"]).map { id -> u.groups.firstOrNull { it.id == id } ?: return refused("Invalid watchlist.") }
    val codes = list(f["stockcode"]).map { code(it) }
    if (groups.isEmpty() || codes.isEmpty() || codes.any { state.stock(it) == null }) return refused("Invalid stock.")
    for (g in groups) {
        val stocks = list(g.stocks).map { code(it) }.toMutableList()
        if (f["action"] == "A") codes.filter { it !in stocks }.forEach { stocks.add(it) } else stocks.removeAll(codes)
        g.stocks = stocks.joinToString(",")
    }
    return done(msg = if (f["action"] == "A") "Stock added." else "Stock removed.")
}

private fun BrokerServer.alert(u: User, f: Map<String, String>): Reply {
    val existing = u.alerts.firstOrNull { it.AlertID == f["alertid"] }
    if (f["action"] == "D") return if (u.alerts.remove(existing)) done(msg = "Alert deleted.") else refused("Invalid alert.")
    val s = state.stock(f["stockcode"]) ?: return refused("Invalid stock.")
    val target = f["targetprice"]?.toDoubleOrNull()?.takeIf { it > 0 } ?: return refused("Invalid target price.")
    val alert = when (f["action"]) {
        "A" -> Alert(f["alertid"]?.takeIf { id -> id.isNotEmpty() && u.alerts.none { it.AlertID == id } }
            ?: ((u.alerts.maxOfOrNull { it.AlertID.toIntOrNull() ?: 0 } ?: 0) + 1).toString(), client = f["clientcode"]).also { u.alerts.add(it) }
        "E" -> existing ?: return refused("Invalid alert.")
        else -> return refused("Invalid action.")
    }
    alert.StockCode = s.code; alert.ConditionType = f["condition"] ?: "1"
    alert.ConditionValue = String.format(Locale.US, "%.3f", target); alert.AlertStatus = f["status"] ?: "1"
    return done(msg = "Alert saved.")
}

private fun BrokerServer.page(items: List<Item>, search: String, f: Map<String, String>, row: (Item) -> Map<String, String?>): Reply {
    val found = items.filter { it.title.contains(search, true) }.sortedByDescending { it.time }
    val size = f["itemperpage"]?.toIntOrNull()?.takeIf { it > 0 } ?: 30
    val page = f["page"]?.toIntOrNull()?.takeIf { it > 0 } ?: 1
    return done(mapOf("PagePerItem" to size.toString(), "TtlRecords" to found.size, "News" to found.drop((page - 1) * size).take(size).map(row)))
}

/** The reports, newest first, with growth on the quarter before and the same quarter a year before. */
private fun BrokerServer.financials(code: String?): List<Map<String, String>> {
    val reports = state.financials.filter { it.code == code }.sortedBy { it.date }
    fun growth(now: Item, before: Item?) = if (before == null || before.profit == 0L) "" else
        String.format(Locale.US, "%.1f", (now.profit - before.profit) * 100.0 / Math.abs(before.profit))
    return reports.mapIndexed { i, r ->
        mapOf("StockCode" to r.code, "ReportDate" to State.format(r.date, "dd/MM/yyyy hh:mm:ss a"), "ReportID" to "${r.code}-${i + 1}",
            "ReportQuarter" to r.quarter, "Revenue" to r.revenue.toString(), "Profit" to r.profit.toString(), "EPS" to r.eps, "NTAB" to r.ntab,
            "QoQValue" to growth(r, reports.getOrNull(i - 1)), "YoYValue" to growth(r, reports.getOrNull(i - 4)))
    }.reversed()
}

private fun settings(u: User, device: String) = u.notifications.getOrPut(device) {
    linkedMapOf("TradeDone" to "1", "PortfolioAnn" to "1", "IPO" to "1", "GeneralAnn" to "1", "PriceAlert" to "1", "Order" to "1")
}
