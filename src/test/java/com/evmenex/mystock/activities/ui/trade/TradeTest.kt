/*
 * Drives the order ticket: openTrade reaches TradeActivity through the watchlist's add button, a
 * search and a row's trade button. It then waits until the screen holds the currency, the upper
 * price limit and a price. order fills in price and quantity and, given a PIN, answers the PIN
 * dialog; place goes further through the preview's confirm and the success notice. Assertions read
 * both the screen's alert text and the server's orders for client C10001 on stock 1001. One such
 * order is already held before any test places one, which is why the counts start at 1.
 */
package com.evmenex.mystock.activities.ui.trade

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class TradeTest : AppTest() {
    /** Log in; the watchlist tab's add button, a search for ALPHABANK and its row's trade button. */
    private fun openTrade(): TradeActivity {
        val dash = dashboard()
        tap(dash.findViewById(R.id.navigation_watchlist))
        assertTrue(waitFor { dash.watchlistFragment?.groups != null })
        tap(dash.findViewById(R.id.addStock))
        val search = next(dash, SearchActivity::class.java)
        search.findViewById<EditText>(R.id.search_field).apply { setText("ALPHABANK"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        val list = search.findViewById<RecyclerView>(R.id.result_list)
        assertTrue(waitFor { list.childCount > 0 })
        tap(list.getChildAt(0).findViewById(R.id.btnTrade))
        val trade = next(search, TradeActivity::class.java)
        // The limit is needed before any check, since the refusal message in the limit test embeds
        // upperLimit. An empty price field means the ticket has not loaded.
        assertTrue(waitFor { trade.currency != null && trade.upperLimit != null && text(trade, R.id.order_price).isNotEmpty() })
        return trade
    }

    private fun text(trade: TradeActivity, id: Int) = trade.findViewById<TextView>(id).text.toString()
    /**
     * Kotlin's toString on a null receiver gives the string "null", so with no dialog showing a
     * comparison just fails instead of throwing.
     */
    private fun message(trade: TradeActivity) = trade.alertDialog?.findViewById<TextView>(R.id.alert_msg)?.text.toString()

    /** Types price and quantity, taps the order button and gives [pin] to the PIN dialog. */
    private fun order(trade: TradeActivity, price: String, quantity: String, pin: String? = "123456") {
        trade.findViewById<EditText>(R.id.order_price).setText(price)
        trade.findViewById<EditText>(R.id.order_quantity).setText(quantity)
        tap(trade.findViewById(R.id.order_preview))
        // Without a PIN the flow stops after the preview tap, leaving any refusal alert showing
        // for the test to read.
        if (pin == null) return
        trade.alertDialog!!.findViewById<EditText>(R.id.group_editText)!!.setText(pin)
        tap(trade.alertDialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
    }

    /** Orders [lots] at [price] with the right PIN, confirms the preview and waits the 3 s the list takes to reload. */
    private fun place(trade: TradeActivity, price: String, lots: String): RecyclerView {
        order(trade, price, lots)
        assertTrue(waitFor { trade.alertDialog?.findViewById<TextView>(R.id.confirm) != null })
        tap(trade.alertDialog!!.findViewById(R.id.confirm)!!)
        assertTrue(waitFor { message(trade) == "Order submitted successfully." })
        tap(trade.alertDialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
        assertEquals("", text(trade, R.id.order_quantity))
        // Two orders: the one the server already held plus the new one.
        assertEquals(2, orders().size)
        // Advances the main looper's clock by 3 s, so the delayed list reload runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return trade.findViewById(R.id.od_listing)
    }

    /**
     * Read under broker.lock because the server changes its orders on its own threads.
     */
    private fun orders() = synchronized(broker.lock) { broker.state.orders.filter { it.code == "1001" && it.client == "C10001" } }

    @Test
    fun aValidBuyIsHeldByTheServerAndListed() {
        val trade = openTrade()
        val list = place(trade, "9.400", "2")
        // 2 lots are sent to the server as 200 shares.
        assertEquals(200, orders().last().qty)
        assertTrue(waitFor { list.adapter!!.itemCount == 2 })
        assertTrue(rows(list).toString(), waitFor { rows(list).any { it.startsWith("Queued. 0 / 200 9.400") } })
    }

    @Test
    fun aPriceOutsideTheLimitsNoPriceAndTooManyLotsAreRefused() {
        val trade = openTrade()
        // Each refused order replaces the alert, so each message is read right after its own order
        // call.
        order(trade, "13.000", "1", null)
        assertEquals("Price entered is above limit. Maximum allowed is MYR ${trade.upperLimit}", message(trade))
        order(trade, "", "1", null)
        assertEquals(trade.getString(R.string.no_trade_price), message(trade))
        order(trade, "9.400", "5001", null)
        assertEquals(trade.getString(R.string.invalid_boardlot), message(trade))
        // No new order reached the server: none priced and waiting, none held.
        assertTrue(broker.pending.isEmpty() && orders().size == 1)
    }

    @Test
    fun aPriceThatIsNoNumberIsRefusedAndAPriceOnItsTickGoesToThePin() {
        val trade = openTrade()
        // "." can be typed into the field but parses as no number.
        order(trade, ".", "1", null)
        assertEquals("Invalid Order price.", message(trade))
        // 8.05 is on the 0.01 tick, though 8.05 times 1000 is a little below 8050 as a double.
        order(trade, "8.050", "1", null)
        // Reaching the PIN dialog means the price got past every check that runs before it.
        assertTrue(trade.alertDialog?.findViewById<EditText>(R.id.group_editText) != null)
    }

    @Test
    fun oddLotDepthShowsOnlyOddLotLevels() {
        val trade = openTrade()
        val buys = trade.fragmentTradeBinding.buyQueueList
        // Only the first three levels' prices are compared: the text before each row's first
        // space.
        assertTrue(rows(buys).toString(), waitFor { rows(buys).take(3).map { it.substringBefore(" ") } == listOf("9.490", "9.480", "9.470") })
        // Position 1 of the modality spinner switches the depth to the odd-lot queue.
        trade.fragmentTradeBinding.spinnerModality.setSelection(1)
        // The rows past the odd-lot queue's one level are empty (price 0), none kept from the board lot.
        assertTrue(rows(buys).toString(), waitFor { rows(buys).first() == "9.450 57" && rows(buys).drop(1).all { it.startsWith("0.000") } })
    }

    @Test
    fun aWrongPinIsRefused() {
        val trade = openTrade()
        order(trade, "9.400", "1", "654321")
        assertTrue(waitFor { message(trade) == trade.getString(R.string.invalid_tradingpin) })
        // A refused PIN leaves the server with only the order it held before.
        assertEquals(1, orders().size)
    }

    @Test
    fun cancellingAnOpenOrderReducesItOnTheServer() {
        val trade = openTrade()
        val list = place(trade, "9.400", "2")
        assertTrue(waitFor { list.childCount == 2 })
        tap(list.getChildAt(0).findViewById(R.id.cancel))
        // The first OK confirms the cancel; the PIN dialog then takes alertDialog's place, so it
        // is looked up again before typing.
        tap(trade.alertDialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
        trade.alertDialog!!.findViewById<EditText>(R.id.group_editText)!!.setText("123456")
        tap(trade.alertDialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
        // Cancelling reduces the order's open quantity to 0 on the server rather than removing the
        // order, so the count of orders does not change.
        assertTrue(waitFor { orders().last().open == 0 })
    }
}
