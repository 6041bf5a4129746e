/*
 * Drives the stock screen end to end: each test logs in, opens a stock from the portfolio's
 * holdings list, then checks the quote, the action buttons and the six tabs against what `broker`
 * serves. Some tests also push trades or depth changes through `broker` and wait for the screen to
 * follow. openStock sets the shared `screen` field, which page() and every test read, so it must
 * run first in each test. texts flattens a view tree into one string, and shows polls that string
 * until each expected piece appears in it.
 */
package com.evmenex.mystock.activities.ui.stock

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import app.socket.WebSocketManager
import app.stock.FinancialFragment
import app.stock.OddLotFragment
import app.stock.StkAnnouncementFragment
import app.stock.StkEntitlementFragment
import app.stock.StockInfoFragment
import app.stock.StockQuotesFragment
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.Level
import stubs.server.trade

/** A tall screen, so each page shows its lists whole. */
@Config(qualifiers = "w360dp-h1600dp")
class StockTest : AppTest() {
    /**
     * Set by openStock and replaced in the warrant test once a warrant row opens a new
     * StockActivity; reading it before openStock throws UninitializedPropertyAccessException.
     */
    lateinit var screen: StockActivity

    /** Logs in and opens ALPHABANK (1001), or the holding of row [row] quoted at [price], from its row in the portfolio. */
    fun openStock(row: Int = 0, price: String = " 9.500 "): StockActivity {
        val login = logIn()
        // Polls with peek, which leaves the intent in place, so that next can still take it as the
        // dashboard once it exists.
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        val dashboard = next(login, DashboardActivity::class.java)
        tap(dashboard.findViewById(R.id.navigation_portfolio))
        // A lambda rather than a value, so each poll looks the list up afresh: the portfolio
        // fragment, its page and its binding may not exist yet, and the safe calls give null until
        // they do.
        val holdings = { (dashboard.portfolioFragment?.getPageFragment(0) as? UnrealizedPortfolioFragment)?.binding?.rvPortfolio }
        // A row knows its stock's index once the live quote is in.
        assertTrue(waitFor { holdings()?.let { rows(it).getOrNull(row)?.contains(price) } == true })
        tap(holdings()!!.getChildAt(row))
        screen = next(dashboard, StockActivity::class.java)
        return screen
    }

    /**
     * Joins the text of every TextView under v depth-first with single spaces. A leaf that is no
     * TextView adds an empty string, so its neighbours end up two spaces apart: a TextView "a", an
     * ImageView, then a TextView "b" give "a  b". The tests' expected strings, trailing spaces
     * included, depend on this.
     */
    fun texts(v: View): String = if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
        else (v as? TextView)?.text?.toString() ?: ""

    /**
     * texts(v) is evaluated once, before waitFor starts, so a failure message shows the text from
     * when the check began, not the text last polled.
     */
    fun shows(v: View, vararg s: String) = assertTrue(texts(v), waitFor { texts(v).let { t -> s.all { it in t } } })

    /** Taps tab [i] of the stock screen and gives the view of its page. */
    inline fun <reified T : Fragment> page(i: Int): View {
        tap(screen.stockActivityBinding.tabLayout.getTabAt(i)!!.view)
        val pages = { screen.stockTabFragment!!.childFragmentManager.fragments.filterIsInstance<T>().filter { it.view != null } }
        assertTrue(waitFor { pages().isNotEmpty() })
        // pages() runs again here, so the view returned belongs to a fragment that was present
        // after the wait.
        return pages().first().requireView()
    }

    @Test
    fun aStockShowsTheServersQuoteAndFollowsItsTrades() {
        val price = openStock().findViewById<TextView>(R.id.stock_price)
        shows(screen.findViewById(R.id.top_info), "9.500")
        // Prices go to the server as integer thousandths: 9520 is expected back on screen as
        // "9.520".
        broker.trade("1001", 9520, 5000)
        assertTrue(waitFor { price.text.toString() == "9.520" })
    }

    @Test
    fun buySellWatchlistAndAlertOpenTheirScreensWithThisStock() {
        openStock()
        for ((button, action) in listOf(R.id.buy to "B", R.id.sell to "S")) {
            tap(screen.findViewById(button))
            // nextStartedActivity takes the intent off the queue, so each pass of the loop reads
            // its own activity and the later checks see only what follows.
            val trade = shadowOf(screen).nextStartedActivity
            assertEquals(TradeActivity::class.java.name, trade.component!!.className)
            assertEquals(action to "1001", trade.getStringExtra("ACTION") to trade.getStringExtra("STOCK_CODE"))
        }
        tap(screen.findViewById(R.id.watchlist_button))
        val watchlist = shadowOf(screen).nextStartedActivity
        assertEquals(AddToWatchlistActivity::class.java.name to listOf("1001"), watchlist.component!!.className to watchlist.getStringArrayListExtra("STOCK_LIST"))
        tap(screen.findViewById(R.id.stock_code_link))
        // The alert link starts its screen after a delay, unlike the buttons above, so the test
        // waits with peek before taking the intent.
        assertTrue(waitFor { shadowOf(screen).peekNextStartedActivity() != null })
        val alert = shadowOf(screen).nextStartedActivity
        assertEquals(PriceAlertCreateActivity::class.java.name, alert.component!!.className)
        assertTrue(alert.hasExtra("SEARCH_ITEM"))
    }

    @Test
    fun quotesTabShowsTheServersDepthAndTradesAndFollowsThem() {
        openStock()
        val quotes = page<StockQuotesFragment>(0)
        shows(quotes, "9.490", "9.520", "11:31:50")
        // The new best buy goes into the server's book before the trade, so one wait can look for
        // both 9.495 from the depth and 9.530 from the trade.
        broker.state.stock("1001")!!.buy.add(0, Level(9495, 1000, 1))
        broker.trade("1001", 9530, 700, "S")
        shows(quotes, "9.495", "9.530")
    }

    @Test
    fun tradesByPriceAndByVolume() {
        // Row 1 of the holdings, quoted at 2.390, is stock 2001, the code the trades below use.
        openStock(1, " 2.390 ")
        val quotes = page<StockQuotesFragment>(0)
        val tabs = quotes.findViewById<TabLayout>(R.id.td_tab)
        tap(tabs.getTabAt(1)!!.view)
        shows(quotes, "2.380", "1,200")
        // 2.390 was traded only by sellers: its own buy rate, 0%.
        shows(quotes, "2.390 +0.040 300 0%")
        // A new price that only sellers traded shows 0%, until a buy there gives it its own rate.
        broker.trade("2001", 2370, 700, "S")
        // 700 shares show as 7 in the volume column. The change is +0.020, so the reference price
        // is 2.350, which also matches 2.390 +0.040 above.
        shows(quotes, "2.370 +0.020 7 0%")
        broker.trade("2001", 2370, 700)
        // The second 700-share trade has no "S", so the volume doubles to 14 and half of it is
        // buys: 7 / 14 = 50%.
        shows(quotes, "2.370 +0.020 14 50%")
        tap(tabs.getTabAt(2)!!.view)
        shows(quotes, "300 - 999 1,600 ")
        // 4,400 shares are 44 lots: the first group, which held the two 7-lot trades above.
        broker.trade("2001", 2390, 4400)
        shows(quotes, "1 - 99 58 ")
        // 100,000 shares are 1,000 lots: the "1000+" group, which held 1,200.
        broker.trade("2001", 2390, 100000, "S")
        // The group already held 1,200; 1,200 + 1,000 = 2,200.
        shows(quotes, "1000+ 2,200 ")
    }

    @Test
    fun infoTabShowsTheStocksGeneralAndTradingInfo() {
        openStock()
        shows(page<StockInfoFragment>(1), "ALPHA BANKING BERHAD", "FINANCIAL SERVICES", "Alpha Banking provides")
    }

    @Test
    fun infoTabShowsTheWarrantsOfAStockAndTheTermsOfAWarrant() {
        openStock(1, " 2.390 ")
        // The average price waits for the stock's general data (its lot size), handled on a thread of its own,
        // and is worked out on the next market update after it: a trade of 200 lots at 2.390 brings one.
        assertTrue(waitFor { WebSocketManager.liveData?.stockGeneralByIndex?.get(screen.stockIndex)?.value != null })
        broker.trade("2001", 2390, 20000)
        val info = page<StockInfoFragment>(1)
        shows(info, "GAMMATECH-WA", "GAMMATECH-CB", "2.3837")
        val warrants = info.findViewById<RecyclerView>(R.id.warrant_list)
        // The warrant is found by its text instead of a fixed position, so the test does not
        // depend on the order of the list.
        tap(warrants.getChildAt(rows(warrants).indexOfFirst { "GAMMATECH-CB" in it }))
        // The tapped warrant opens a new StockActivity from the current one; screen is reassigned
        // so that page() taps the warrant's own tabs.
        screen = next(screen, StockActivity::class.java)
        shows(page<StockInfoFragment>(1), "2031-06-30", "2.500")
    }

    @Test
    fun oddLotTabShowsTheOddLotQueueAndInfo() {
        openStock()
        shows(page<OddLotFragment>(2), "9.450", "57", "9.550")
        tap(screen.findViewById(R.id.buy))
        // The default passed is true, so this passes only if the intent really carries
        // IS_BOARD_LOT set to false.
        assertEquals(false, shadowOf(screen).nextStartedActivity.getBooleanExtra("IS_BOARD_LOT", true))
    }

    @Test
    fun financialTabShowsTheStocksReports() {
        openStock()
        shows(page<FinancialFragment>(3), "21.3", "8.18")
    }

    @Test
    fun entitlementTabShowsTheStocksEntitlements() {
        openStock()
        shows(page<StkEntitlementFragment>(4), "Final single tier dividend of 30 sen", "2030-06-10", "2030-06-30")
    }

    @Test
    fun announcementTabShowsTheStocksAnnouncements() {
        openStock()
        val page = page<StkAnnouncementFragment>(5)
        shows(page, "Change in boardroom", "05:00 PM", "Quarterly report")
        val types = page.findViewById<Spinner>(R.id.spinnerNewsType)
        // The spinner's adapter may be filled after the page's text shows, so the test polls until
        // it lists exactly these four types in this order.
        assertTrue(waitFor { types.adapter?.run { (0 until count).map { getItem(it) } } == listOf("All", "General Announcement", "Financial Results", "Entitlements") })
        // Index 2 is "Financial Results" in the list checked above.
        types.setSelection(2)
        // Both halves are required, so the check sees the filter keep the report and drop the
        // boardroom notice, not merely that the page still holds some text.
        assertTrue(texts(page), waitFor { texts(page).let { "Quarterly report" in it && "Change in boardroom" !in it } })
    }
}
