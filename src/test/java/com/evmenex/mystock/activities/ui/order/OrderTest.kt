/*
 * Exercises the order tab against the stub broker: status pages, the buy/sell filter, cancel and
 * modify with a trading PIN, the date-headed history and account switching. openOrders adds three
 * orders to broker.state under broker.lock before logging in, so the app's first fetch already
 * sees them. The helpers then tap through the UI and poll with waitFor, and each test checks what
 * the page lists as well as what the broker holds afterwards. ordersTab must run first because it
 * sets dash, which modify and switchAccount start activities from.
 */
package com.evmenex.mystock.activities.ui.order

import android.widget.EditText
import android.widget.TextView
import app.format.IntegerConverter
import app.observer.OrderHistoryFragment
import app.observer.OrderStatusFragment
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.Order
import stubs.server.State

/**
 * A tall screen keeps more rows laid out, since the tests reach rows through getChildAt, which
 * only sees laid-out children.
 */
@Config(qualifiers = "h1200dp")
class OrderTest : AppTest() {
    /**
     * Set by ordersTab; used by modify and switchAccount as the activity the next screen is
     * started from.
     */
    lateinit var dash: DashboardActivity

    /** Puts a queued buy of GAMMATECH, a queued sell of ALPHABANK and a cancelled buy of DELTASOFT on the server, beside the seed's two matched orders; logs in and taps the orders tab. */
    private fun openOrders(): OrderFragment {
        // The stub server reads broker.state, so every change and read here takes broker.lock.
        synchronized(broker.lock) {
            // Index i gives the order number and the reduced amount. i=0 is 2000, a buy of 2001 at
            // 2300 for 1000 with nothing reduced. i=1 is 2001, a sell of 1001 at 9600. i=2 is
            // 2002, whose reduced of 1000 covers its whole quantity.
            listOf(Triple("2001", "B", 2300), Triple("1001", "S", 9600), Triple("2002", "B", 800)).forEachIndexed { i, (code, side, price) ->
                broker.state.orders.add(Order("${2000 + i}", "C10001", "DEMO01", code, side, price, 1000, reduced = if (i == 2) 1000 else 0,
                    placed = State.now(), updated = State.now()))
            }
        }
        return ordersTab()
    }

    /** Logs in and taps the orders tab. */
    private fun ordersTab(): OrderFragment {
        dash = dashboard()
        tap(dash.findViewById(R.id.navigation_order))
        // The fragment's binding exists only once its view is created, so the tab tap is waited
        // on.
        assertTrue(waitFor { dash.orderFragment?.binding != null })
        return dash.orderFragment!!
    }

    /** Taps tab [i] and waits until its page lists [count] orders. */
    private fun page(orders: OrderFragment, i: Int, count: Int): OrderStatusFragment {
        orders.binding!!.orderTabs.getTabAt(i)!!.select()
        lateinit var page: OrderStatusFragment
        // Several status pages can be alive at once, so the page is picked by its position; also
        // fills page as a side effect, which the return relies on.
        assertTrue(waitFor { orders.childFragmentManager.fragments.filterIsInstance<OrderStatusFragment>().firstOrNull { it.position == i }
            ?.also { page = it }?.let { names(it).size == count } == true })
        return page
    }

    /** The stocks a page lists. */
    private fun names(page: OrderStatusFragment) = page.adapter!!.items.map { it.stockName }

    /**
     * The open quantity of order [no] as the broker holds it.
     */
    private fun open(no: String) = synchronized(broker.lock) { broker.state.orders.first { it.no == no }.open }

    /** Taps the cancel button of the page's first row (GAMMATECH), confirms and gives [pin]. */
    private fun cancel(page: OrderStatusFragment, pin: String) {
        tap(page.binding!!.list.getChildAt(0).findViewById(R.id.cancel))
        // The first OK confirms the cancel; the same dialog then asks for the PIN, and the second
        // OK sends it.
        tap(page.dialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
        page.dialog!!.findViewById<EditText>(R.id.group_editText)!!.setText(pin)
        tap(page.dialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
    }

    @Test
    fun eachStatusPageListsTheServersOrdersOfItsKind() {
        val orders = openOrders()
        // Tab 0 holds the queued orders 2000 and 2001; tab 1 the seed's matched ones; tab 2 the
        // fully reduced 2002.
        assertEquals(listOf("GAMMATECH", "ALPHABANK"), names(page(orders, 0, 2)))
        assertEquals(listOf("BETACAP", "ALPHABANK"), names(page(orders, 1, 2)))
        assertEquals(listOf("DELTASOFT"), names(page(orders, 2, 1)))
    }

    @Test
    fun theFilterNarrowsAPageToBuysOrSells() {
        val page = page(openOrders(), 0, 2)
        // Selection 2 is the filter that leaves only the sell, order 2001.
        page.binding!!.spinner.setSelection(2)
        assertTrue(waitFor { names(page) == listOf("ALPHABANK") })
    }

    @Test
    fun aCancelWithTheRightPinReducesTheOrderOnServerAndPage() {
        val orders = openOrders()
        cancel(page(orders, 0, 2), "123456")
        // A cancel with the right PIN takes order 2000's open quantity from 1000 to 0.
        assertTrue(waitFor { open("2000") == 0 })
        // Called for its wait: page 0 must drop to one row.
        page(orders, 0, 1)
    }

    @Test
    fun aCancelWithAWrongPinIsRefused() {
        val page = page(openOrders(), 0, 2)
        cancel(page, "654321")
        assertTrue(waitFor { page.dialog?.findViewById<TextView>(R.id.alert_msg)?.text == "Cancel failed. " + app.getString(R.string.invalid_tradingpin) })
        // The refused cancel leaves the open quantity at its seeded 1000.
        assertEquals(1000, open("2000"))
    }

    @Test
    fun theHistoryListsPastOrdersUnderDateHeaders() {
        val orders = openOrders()
        orders.binding!!.orderTabs.getTabAt(3)!!.select()
        // Five entries: the three orders seeded today plus the seed's two.
        assertTrue(waitFor { orders.childFragmentManager.fragments.filterIsInstance<OrderHistoryFragment>().firstOrNull()?.binding?.timelineList?.adapter?.itemCount == 5 })
        val list = orders.childFragmentManager.fragments.filterIsInstance<OrderHistoryFragment>().first().binding.timelineList
        val shown = rows(list)
        // At least four rows must be laid out for the BETACAP check at index 3.
        assertTrue(shown.size >= 4 && shown[0].contains("GAMMATECH") && shown[3].contains("BETACAP"))
        // Headers open the first row and each new day: today's three orders, then 12 and 3 March 2025.
        assertEquals(listOf(true, false, false, true, true).take(shown.size), shown.indices.map { list.layoutManager!!.getTopDecorationHeight(list.getChildAt(it)) > 0 })
    }

    /** Opens the first row's order (GAMMATECH, 2000) once its stock's limits came, types [price] and [lots] into the modify form, submits it and gives [pin] to the PIN dialog. */
    private fun modify(price: String, lots: String, pin: String? = "123456"): OrderDetailsActivity {
        // Calls openOrders, so each modify test seeds its own orders and sets dash.
        tap(page(openOrders(), 0, 2).binding!!.list.getChildAt(0))
        val details = next(dash, OrderDetailsActivity::class.java)
        // The price check on submit needs the stock's upper limit, so the form is used only after
        // it has arrived.
        assertTrue(waitFor { details.orderDetails != null && details.upperLimit != null })
        tap(details.findViewById(R.id.btnModify))
        details.findViewById<EditText>(R.id.txtPrice).setText(price)
        details.findViewById<EditText>(R.id.txtQuantity).setText(lots)
        tap(details.findViewById(R.id.btnSubmit))
        // A null [pin] returns before any PIN dialog, for input the screen itself rejects.
        if (pin == null) return details
        details.alertDialog!!.findViewById<EditText>(R.id.group_editText)!!.setText(pin)
        tap(details.alertDialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
        return details
    }

    /**
     * True while order 2000 still has its seeded price 2300 and quantity 1000.
     */
    private fun unchanged() = synchronized(broker.lock) { broker.state.orders.first { it.no == "2000" }.let { it.price == 2300 && it.qty == 1000 } }

    @Test
    fun aModifyChangesTheOrderOnTheServer() {
        // "2.350" reaches the broker as 2350 and 5 lots as 500, as the check below shows.
        val details = modify("2.350", "5")
        assertTrue(waitFor { shownMessage() == "Amend order successfully sent." })
        assertTrue(synchronized(broker.lock) { broker.state.orders.first { it.no == "2000" }.let { it.price == 2350 && it.qty == 500 } })
        // Dismissing the success notice closes the details screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_notice_dialog_ok_btn))
        assertTrue(details.isFinishing)
    }

    @Test
    fun aModifyBeyondTheTradingLimitIsRefused() {
        // 500 lots is 50000 units, more than the trading limit allows.
        val details = modify("2.350", "500")
        assertTrue(waitFor { shownMessage() == "Modify failed. Insufficient trading limit." })
        assertTrue(unchanged())
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_notice_dialog_ok_btn))
        // On a refusal the details screen stays open for another try.
        assertTrue(!details.isFinishing)
    }

    @Test
    fun aModifyOutsideTheStocksLimitsIsStoppedOnTheScreen() {
        // 3.100 is above the stock's upper limit of 3.050, so no PIN dialog appears.
        modify("3.100", "5", null)
        assertEquals("Price entered is above limit. Maximum allowed is MYR 3.050", shownMessage())
        assertTrue(unchanged())
    }

    @Test
    fun aModifyWithAWrongPinIsRefused() {
        modify("2.350", "5", "654321")
        assertTrue(waitFor { shownMessage() == "Modify failed. " + app.getString(R.string.invalid_tradingpin) })
        assertTrue(unchanged())
    }

    @Test
    fun withSkipPinAModifySendsTheHeldKeyWithoutAsking() {
        // commit() writes at once, so the setting is in place before the modify form reads it.
        IntegerConverter.preferences.edit().putBoolean("skip_trading_pin", true).commit()
        val details = modify("2.350", "5")
        assertTrue(waitFor { shownMessage() == "Amend order successfully sent." })
        // The second submit gets no PIN, yet the broker takes price 2360, so the key held from the
        // first submit is sent.
        details.findViewById<EditText>(R.id.txtPrice).setText("2.360")
        tap(details.findViewById(R.id.btnSubmit))
        assertTrue(waitFor { synchronized(broker.lock) { broker.state.orders.first { it.no == "2000" }.price == 2360 } })
    }

    /**
     * Null until the history page and its binding exist.
     */
    private fun history(orders: OrderFragment) = orders.childFragmentManager.fragments.filterIsInstance<OrderHistoryFragment>().firstOrNull()?.binding?.timelineList

    /** Picks C10002 in the selection screen that the account bar opens. */
    private fun switchAccount(orders: OrderFragment) {
        tap(orders.binding!!.accountLayout)
        val selection = next(dash, AccountSelectionActivity::class.java)
        val accounts = selection.findViewById<RecyclerView>(R.id.account_list)
        // Two accounts are listed; child 1 is C10002.
        assertTrue(waitFor { rows(accounts).size == 2 })
        tap(accounts.getChildAt(1))
        // Robolectric does not pass results between activities itself, so the selection's result
        // is handed to dash by hand.
        shadowOf(dash).receiveResult(shadowOf(dash).nextStartedActivityForResult.intent, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)
        assertEquals("C10002 - DEMO USER (MARGIN)", orders.binding!!.accountname.text.toString())
    }

    @Test
    fun switchingAccountShowsItsOrdersAndHistory() {
        val orders = ordersTab()
        orders.binding!!.orderTabs.getTabAt(3)!!.select()
        // C10001, unseeded here, has the seed's two orders in its history.
        assertTrue(waitFor { history(orders)?.adapter?.itemCount == 2 })
        switchAccount(orders)
        // After the switch the history holds only C10002's ZETAFOOD order.
        assertTrue(waitFor { history(orders)!!.adapter!!.itemCount == 1 && rows(history(orders)!!).single().contains("ZETAFOOD") })
        assertEquals(listOf("ZETAFOOD"), names(page(orders, 1, 1)))
    }

    @Test
    fun aHistoryOpenedAfterASwitchShowsThePickedAccount() {
        val orders = ordersTab()
        switchAccount(orders)
        // History is opened only after the switch, so it must load for the picked account from the
        // start.
        orders.binding!!.orderTabs.getTabAt(3)!!.select()
        assertTrue(waitFor { history(orders)?.adapter?.itemCount == 1 && rows(history(orders)!!).single().contains("ZETAFOOD") })
    }
}
