/*
 * Robolectric tests of the account screens reached from the menu tab after log-in: picking an
 * account by search, and the summary cards with one card's details. summary() goes through the
 * login, the dashboard, the menu tab and the Account Summary button, waiting for each screen
 * before the next step. Expected texts come from the broker replacement's demo data.
 */
package com.evmenex.mystock.activities.ui.account

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountTest : AppTest() {
    /** Logs in and opens Account Summary from the menu tab. */
    fun summary(): AccountSummaryActivity {
        val login = logIn()
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        val dashboard = next(login, DashboardActivity::class.java)
        tap(dashboard.findViewById(R.id.navigation_menu))
        assertTrue(waitFor { dashboard.menuFragment?.binding != null })
        tap(dashboard.menuFragment!!.binding!!.btnAcctSummary)
        return next(dashboard, AccountSummaryActivity::class.java)
    }

    @Test
    fun aSearchReturnsTheClientPicked() {
        val summary = summary()
        tap(summary.mainBinding().firstButton)
        val selection = next(summary, AccountSelectionActivity::class.java)
        // No search button is tapped; typing alone filters the list.
        selection.findViewById<EditText>(R.id.search_input).setText("margin")
        val list = selection.findViewById<RecyclerView>(R.id.account_list)
        assertTrue(rows(list).toString(), waitFor { rows(list) == listOf("C10002 - DEMO USER (MARGIN)") })
        tap(list.getChildAt(0))
        // The picked row's codes travel back in the selection's result intent, which is read here
        // without returning to the summary.
        assertEquals("C10002", shadowOf(selection).resultIntent.getStringExtra("CLIENT_CODE"))
        assertEquals("002", shadowOf(selection).resultIntent.getStringExtra("BRANCH_CODE"))
    }

    @Test
    fun summaryAndDetailsShowTheServersFigures() {
        val summary = summary()
        val cards = summary.accountSummaryFragmentBinding.list
        // Only the first four cards are compared, so later cards do not affect the check.
        assertTrue(rows(cards).toString(), waitFor { rows(cards).take(4) == listOf("Available Trading Limit 50,000.00", "Cash Balance 12,000.00",
            "Portfolio Market Value 30,950.00", "Contra Gain 220.00") })
        // The fourth card, Contra Gain, opens its details.
        tap(cards.getChildAt(3))
        val details = next(summary, AcctSummaryDetailsActivity::class.java)
        val list = details.accountsummaryInfoFragmentBinding.list
        // Checks only the stock and the amount, so the row's other figures are not checked.
        assertTrue(rows(list).toString(), waitFor { rows(list).size == 1 && rows(list)[0].contains("EPSILONOG") && rows(list)[0].contains("220.00") })
    }
}
