/*
 * Drives price alerts from the menu against the stub broker and checks the alerts held for its
 * first user. held renders each of those alerts as "id stock value status" under broker.lock, so
 * tests compare plain strings such as the seeded "1 1001 9.800 1". alerts() logs in and waits for
 * that single seeded row, and edit() opens its form. Results between the search, create and list
 * screens are handed back with receiveResult, since Robolectric does not deliver them itself.
 */
package com.evmenex.mystock.activities.ui.pricealert

import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SwitchCompat
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PriceAlertTest : AppTest() {
    /**
     * Values print with three decimals, so "4.5" typed shows as 4.500; the last field is 1 while
     * the alert is on and 0 once switched off.
     */
    val held get() = synchronized(broker.lock) { broker.state.users[0].alerts.map { "${it.AlertID} ${it.StockCode} ${it.ConditionValue} ${it.AlertStatus}" } }

    /** Logs in and opens Price Alert from the menu tab; waits for the seeded alert to be listed. */
    fun alerts(): PriceAlertActivity {
        val login = logIn()
        // Log-in starts the dashboard only after the server replies, so it is waited for.
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        val dashboard = next(login, DashboardActivity::class.java)
        tap(dashboard.findViewById(R.id.navigation_menu))
        assertTrue(waitFor { dashboard.menuFragment?.binding != null })
        tap(dashboard.menuFragment!!.binding!!.btnPriceAlert)
        val alerts = next(dashboard, PriceAlertActivity::class.java)
        // The one seeded alert must be listed before any test acts on it.
        assertTrue(waitFor { rows(alerts.alertList).size == 1 })
        return alerts
    }

    /** Taps the listed alert: the edit form. */
    fun edit(alerts: PriceAlertActivity): PriceAlertCreateActivity {
        tap(alerts.alertList.getChildAt(0))
        return next(alerts, PriceAlertCreateActivity::class.java)
    }

    @Test
    fun anAlertCreatedForAStockIsListedAndHeld() {
        val alerts = alerts()
        tap(alerts.findViewById(R.id.price_alert_add))
        val search = next(alerts, PriceAlertSearchActivity::class.java)
        // A refused one-letter query leaves the next search open.
        search.fragmentSearchAlertBinding.searchInput.setText("b")
        search.fragmentSearchAlertBinding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A one-letter query is refused with a toast before any search is sent.
        assertEquals(search.getString(R.string.search_field_length), ShadowToast.getTextOfLatestToast())
        search.fragmentSearchAlertBinding.searchInput.setText("beta")
        search.fragmentSearchAlertBinding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.fragmentSearchAlertBinding.recyclerView
        // "beta" matches one stock, BETACAP (1002).
        assertTrue(waitFor { rows(results).size == 1 })
        tap(results.getChildAt(0))
        assertTrue(waitFor { shadowOf(search).peekNextStartedActivity() != null })
        val create = next(search, PriceAlertCreateActivity::class.java)
        create.fragmentPricealertcreateBinding.targetPriceInput.setText("4.5")
        tap(create.fragmentPricealertcreateBinding.submitButton)
        // The create screen finishes once the server accepted the alert; its result then travels
        // back through search to the list.
        assertTrue(waitFor { create.isFinishing })
        shadowOf(search).receiveResult(create.intent, shadowOf(create).resultCode, null)
        assertTrue(search.isFinishing)
        shadowOf(alerts).receiveResult(search.intent, shadowOf(search).resultCode, null)
        // The list refreshes on that result and now shows both alerts.
        assertTrue(rows(alerts.alertList).toString(), waitFor { rows(alerts.alertList).size == 2 })
        assertTrue(rows(alerts.alertList)[1], rows(alerts.alertList)[1].contains("BETACAP (1002)"))
        // The new alert gets id 2, is on, and holds 4.5 as 4.500.
        assertEquals(listOf("1 1001 9.800 1", "2 1002 4.500 1"), held)
    }

    @Test
    fun switchingAnAlertOffChangesItOnTheServer() {
        val alerts = alerts()
        val switch = alerts.alertList.getChildAt(0).findViewById<SwitchCompat>(R.id.alertSwitch)
        // The switch is marked pressed before unchecking, so the change reads as a touch rather
        // than a set from code.
        switch.isPressed = true
        switch.isChecked = false
        assertTrue(held.toString(), waitFor { held == listOf("1 1001 9.800 0") })
    }

    @Test
    fun editingThePriceChangesItOnTheServer() {
        val create = edit(alerts())
        create.fragmentPricealertcreateBinding.targetPriceInput.setText("10.2")
        tap(create.fragmentPricealertcreateBinding.submitButton)
        // 10.2 is held as 10.200, and the form closes once the server confirms.
        assertTrue(held.toString(), waitFor { held == listOf("1 1001 10.200 1") && create.isFinishing })
    }

    @Test
    fun deletingRemovesItFromTheServer() {
        val create = edit(alerts())
        tap(create.fragmentPricealertcreateBinding.deleteButton)
        assertTrue(held.toString(), waitFor { held.isEmpty() && create.isFinishing })
    }

    @Test
    fun anEmptyTargetPriceIsRefused() {
        val create = edit(alerts())
        create.fragmentPricealertcreateBinding.targetPriceInput.setText("")
        tap(create.fragmentPricealertcreateBinding.submitButton)
        assertEquals(create.getString(R.string.no_trade_price), ShadowToast.getTextOfLatestToast())
        // The empty price is stopped on the screen, so the held alert keeps 9.800.
        assertEquals(listOf("1 1001 9.800 1"), held)
    }
}
