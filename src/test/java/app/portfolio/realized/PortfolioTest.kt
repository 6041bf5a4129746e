/*
 * Robolectric tests of the portfolio tab: unrealized holdings with live prices, the gain and loss
 * filter, opening a stock from a row, the realized trades page and switching account. portfolio()
 * logs in, waits for the dashboard to be started, opens the tab and waits for page 1 of the group.
 * It keeps the dashboard for the tests that check what it starts. Expected rows are each row's
 * view texts joined by spaces and come from the broker replacement's demo holdings.
 */
package app.portfolio.realized

import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.trade

/**
 * Fixes the screen size, and so the layout the rows are measured and tapped in.
 */
@Config(qualifiers = "w360dp-h780dp")
class PortfolioTest : AppTest() {
    lateinit var dashboard: DashboardActivity

    /** Logs in and opens the portfolio tab. */
    fun portfolio(): PortfolioGroupFragment {
        val login = logIn()
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        dashboard = next(login, DashboardActivity::class.java)
        tap(dashboard.findViewById(R.id.navigation_portfolio))
        // Page 1 is awaited too because the realized test reads it right after.
        assertTrue(waitFor { dashboard.portfolioFragment?.getPageFragment(1) != null })
        return dashboard.portfolioFragment!!
    }

    /**
     * Page 0 is the unrealized page; its binding holds the list and the filter spinner.
     */
    fun unrealized(group: PortfolioGroupFragment) = (group.getPageFragment(0) as UnrealizedPortfolioFragment).binding

    @Test
    fun unrealizedPlFollowsTheLivePrice() {
        val list = unrealized(portfolio()).rvPortfolio
        // ALPHABANK: 2,000 bought at 9.100, last 9.500; GAMMATECH: 5,000 at 2.050, last 2.390.
        assertTrue(rows(list).toString(), waitFor { rows(list) == listOf("ALPHABANK 2,000 9.500 9.100 800.00 4.40%", "GAMMATECH 5,000 2.390 2.050 1,700.00 16.59%") })
        // A trade at 9600 makes the last price 9.600: 0.5 × 2,000 = 1,000.00 and 0.5 / 9.1 =
        // 5.49%.
        broker.trade("1001", 9600, 100)
        assertTrue(rows(list).toString(), waitFor { rows(list).first() == "ALPHABANK 2,000 9.600 9.100 1,000.00 5.49%" })
    }

    @Test
    fun aRowOpensItsStockUnderTheIndexStrip() {
        val group = portfolio()
        val list = unrealized(group).rvPortfolio
        assertTrue(waitFor { rows(list).size == 2 && group.binding!!.nameText.text.isNotEmpty() })
        assertEquals("COMPOSITE 1583.27", "${group.binding!!.nameText.text} ${group.binding!!.indexText.text}")
        // Live prices may rebuild the rows between the look-up and the tap: tap the row shown now.
        assertTrue(waitFor { tap(list.getChildAt(1)); shadowOf(dashboard).peekNextStartedActivity() != null })
        // Takes the intent that the loop only peeked at.
        val stock = shadowOf(dashboard).nextStartedActivity
        assertEquals("2001", stock.getStringExtra("STOCK_CODE"))
        assertEquals(3, stock.getIntExtra("STOCK_INDEX", 0))
    }

    @Test
    fun gainAndLossKeepOnlyThoseRows() {
        // A trade of 2001 at 2.000, under its 2.050 cost, turns the second holding into a loss, so
        // each filter keeps one row.
        broker.trade("2001", 2000, 100)
        val page = unrealized(portfolio())
        // A lone "-" marks a missing figure, so waiting until none is left means live prices have
        // filled every row.
        assertTrue(waitFor { rows(page.rvPortfolio).size == 2 && rows(page.rvPortfolio).none { "-" in it.split(" ") } })
        // Selection 1 keeps the gains and selection 2 the losses, as the expected rows show.
        page.spinner.setSelection(1)
        assertTrue(rows(page.rvPortfolio).toString(), waitFor { rows(page.rvPortfolio).map { it.substringBefore(" ") } == listOf("ALPHABANK") })
        page.spinner.setSelection(2)
        assertTrue(rows(page.rvPortfolio).toString(), waitFor { rows(page.rvPortfolio).map { it.substringBefore(" ") } == listOf("GAMMATECH") })
    }

    @Test
    fun realizedShowsTheServersTrades() {
        val group = portfolio()
        tap(group.binding!!.tabLayout.getTabAt(1)!!.view)
        val list = (group.getPageFragment(1) as RealizedPortfolioFragment).fragmentBinding!!.rvPortfolio
        // 3,000 × (4.250 − 3.980) = 810.00, which the total above the list also shows.
        assertTrue(rows(list).toString(), waitFor { rows(list) == listOf("BETACAP 3,000 4.250 3.980 810.00") })
        assertEquals("RM 810.00", group.binding!!.plValue.text.toString())
    }

    @Test
    fun switchingAccountShowsItsHoldings() {
        val group = portfolio()
        // The feed answers no more: the row shows the server's own figures, before any live price.
        synchronized(broker.lock) { broker.sockets.forEach { it.user = null } }
        tap(group.binding!!.accountLayout)
        val selection = next(dashboard, AccountSelectionActivity::class.java)
        val accounts = selection.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.account_list)
        assertTrue(waitFor { rows(accounts).size == 2 })
        tap(accounts.getChildAt(1))
        // The result is not passed between the activities here, so the selection's result code and
        // intent are handed to the dashboard by hand.
        shadowOf(dashboard).receiveResult(shadowOf(dashboard).nextStartedActivityForResult.intent, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)
        assertEquals("C10002 - DEMO USER (MARGIN)", group.binding!!.accountname.text.toString())
        val list = unrealized(group).rvPortfolio
        // The "-" is the missing live price, and 240.00 over the 15,000 cost is 1.60%.
        assertTrue(rows(list).toString(), waitFor { rows(list) == listOf("ZETAFOOD 1,000 - 15.000 240.00 1.60%") })
    }
}
