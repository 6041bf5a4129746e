/*
 * Exercises DashboardActivity's navigation, session handling and landscape portfolio tables.
 * shown() reads the visible fragments in nav_host_fragment. waitShown() waits until exactly one
 * fragment of the expected type is there, so a stale fragment left visible fails the check. Tests
 * move through the bottom bar, the menu fragment's buttons and the toolbar, and check started
 * activities through Robolectric shadows. They also rebuild the activity from saved state with
 * landscape qualifiers to reach the landscape tables. The broker's sessions and the app's activity
 * tracker are used for the log-out and time-out paths.
 */
package com.evmenex.mystock.activities.ui.dashboard

import android.content.Intent
import android.os.Looper
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.portfolio.realized.RealizedPortfolioFragment
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment
import org.robolectric.RuntimeEnvironment
import java.util.Locale
import android.widget.EditText
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.application.CustomApplication
import org.robolectric.Robolectric
import java.time.Duration
import androidx.fragment.app.Fragment
import app.portfolio.realized.PortfolioGroupFragment
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.account.AccountSummaryActivity
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity
import com.evmenex.mystock.activities.ui.campaign.CampaignActivity
import com.evmenex.mystock.activities.ui.chartgenie.ChartGenieActivity
import com.evmenex.mystock.activities.ui.document.JallaTixActivity
import com.evmenex.mystock.activities.ui.evvedex.EvveDexActivity
import com.evmenex.mystock.activities.ui.login.LoginActivity
import com.evmenex.mystock.activities.ui.market.MarketActivity
import com.evmenex.mystock.activities.ui.menu.MenuFragment
import com.evmenex.mystock.activities.ui.message.MessageActivity
import com.evmenex.mystock.activities.ui.order.OrderFragment
import com.evmenex.mystock.activities.ui.overview.OverviewFragment
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity
import com.evmenex.mystock.activities.ui.settings.SettingsActivity
import com.evmenex.mystock.activities.ui.toplist.TopListActivity
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment
import com.evmenex.mystock.activities.ui.web.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DashboardTest : AppTest() {
    /** The fragments shown in nav_host_fragment. */
    private fun shown(d: DashboardActivity): List<Class<*>> =
        d.supportFragmentManager.fragments.filter { it.id == R.id.nav_host_fragment && it.isVisible }.map { it.javaClass }

    private fun waitShown(d: DashboardActivity, type: Class<out Fragment>) =
        assertTrue("$type, shown ${shown(d)}", waitFor { shown(d) == listOf(type) })

    @Test
    fun eachTabShowsItsFragmentAlone() {
        val d = dashboard()
        waitShown(d, OverviewFragment::class.java)
        // Each tab must replace the previous fragment rather than sit beside it. The menu tab
        // comes last, and after it the bottom bar is gone.
        mapOf(R.id.navigation_portfolio to PortfolioGroupFragment::class.java, R.id.navigation_watchlist to WatchlistFragment::class.java,
            R.id.navigation_order to OrderFragment::class.java, R.id.navigation_menu to MenuFragment::class.java).forEach { (id, type) ->
            tap(d.navView!!.findViewById(id))
            waitShown(d, type)
        }
        // The menu hides the bar; back returns to the last tab.
        assertEquals(View.GONE, d.navView!!.visibility)
        // Back from the menu restores OrderFragment, the tab tapped just before the menu.
        d.onBackPressed()
        waitShown(d, OrderFragment::class.java)
    }

    @Test
    fun theDefaultLandingPrefPicksTheFirstTab() {
        // The value is written to the "m_trading" preferences before dashboard() builds the
        // activity, so it is read at start. The test expects 2 to open WatchlistFragment.
        app.getSharedPreferences("m_trading", 0).edit().putInt("default_landing", 2).commit()
        waitShown(dashboard(), WatchlistFragment::class.java)
    }

    @Test
    fun eachMenuButtonOpensItsScreen() {
        val d = dashboard()
        tap(d.navView!!.findViewById(R.id.navigation_menu))
        waitShown(d, MenuFragment::class.java)
        val menu = d.menuFragment!!.requireView()
        // nextStartedActivity removes one entry from the shadow's queue each time. Each tap must
        // therefore start exactly one activity to keep the buttons and expected classes paired.
        mapOf(R.id.btnAcctSummary to AccountSummaryActivity::class.java, R.id.btnMarket to MarketActivity::class.java,
            R.id.btnPriceAlert to PriceAlertActivity::class.java, R.id.btnTopList to TopListActivity::class.java,
            R.id.btnCalculator to CalculatorActivity::class.java, R.id.btnChartNexus to ChartGenieActivity::class.java,
            R.id.btnEvveDex to EvveDexActivity::class.java, R.id.btnDocuments to JallaTixActivity::class.java,
            R.id.btnCampaign to CampaignActivity::class.java, R.id.btnSettings to SettingsActivity::class.java,
            R.id.btnMessage to MessageActivity::class.java, R.id.btnAboutUs to WebviewActivity::class.java).forEach { (id, type) ->
            tap(menu.findViewById(id))
            assertEquals(type.name, shadowOf(d).nextStartedActivity?.component?.className)
        }
        // These buttons switch fragments inside the dashboard instead. The toolbar icon brings the
        // menu back before the next button is tried.
        mapOf(R.id.btnPortfolio to PortfolioGroupFragment::class.java, R.id.btnWatchlist to WatchlistFragment::class.java,
            R.id.btnOrderStatus to OrderFragment::class.java).forEach { (id, type) ->
            tap(menu.findViewById(id))
            waitShown(d, type)
            tap(d.mainBinding().toolbarIcon)
            waitShown(d, MenuFragment::class.java)
        }
    }

    @Test
    fun logOutReturnsToTheLoginScreenAndEndsTheSession() {
        val d = dashboard()
        tap(d.navView!!.findViewById(R.id.navigation_menu))
        // The button asks in a dialog first, and only the dialog's OK leads on to the login
        // screen.
        tap(d.mainBinding().refreshButton)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_notice_dialog_ok_btn))
        assertTrue(waitFor { shadowOf(d).peekNextStartedActivity() != null })
        next(d, LoginActivity::class.java)
        // The broker side must have dropped the session too, not just the app's screen.
        assertTrue(broker.sessions.isEmpty())
    }

    @Test
    fun thirtySecondsAwayFromTheAppEndTheSession() {
        val login = logIn()
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        // The dashboard is built from the intent the login started, so the test holds a controller
        // that can pause, stop and later resume it.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        (app as CustomApplication).tracker.onActivityStopped(login) // Robolectric does not stop a finished screen
        dashboard.pause().stop()
        // Idling the main looper for 31 seconds moves the clock just past the thirty seconds in
        // the test's name while the app is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        dashboard.start().resume()
        assertNull(shadowOf(dashboard.get()).peekNextStartedActivity()) // the session is over: no splash resumes it
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_notice_dialog_ok_btn))
        next(dashboard.get(), LoginActivity::class.java)
    }

    @Test
    fun aPushForAnAnnouncementOpensItAfterTheLogIn() {
        // With logonData cleared, the pushed dashboard has no session and hands over to
        // LoginActivity. The redirect extras must survive that trip, so the dashboard opened after
        // log-in starts MessageActivity with Msg_Id "7".
        WebSocketManager.logonData = null
        val push = Intent(app, DashboardActivity::class.java).putExtra("Redirect_Message", true)
            .putExtra("Msg_Id", "7").putExtra("Msg_Type", "Announcement")
        val login = next(Robolectric.buildActivity(DashboardActivity::class.java, push).setup().get(), LoginActivity::class.java)
        login.findViewById<EditText>(R.id.login_userID).setText("DEMO01")
        login.findViewById<EditText>(R.id.login_password).setText("demo1234")
        tap(login.findViewById(R.id.login_submit_btn))
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        val message = shadowOf(next(login, DashboardActivity::class.java)).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, message.component?.className)
        assertEquals("7", message.getStringExtra("Msg_Id"))
    }

    /** The phone turns: the dashboard keeps the rows and comes back in landscape with the table. */
    fun turn(d: DashboardActivity): DashboardActivity {
        // The state is saved before the qualifiers change, so the rebuilt activity can restore the
        // loaded rows. Setting "+land" makes the activity built next use landscape resources,
        // which provide the land bindings the tests read.
        d.onOrientationChanged(270)
        val state = Bundle().also { d.onSaveInstanceState(it) }
        RuntimeEnvironment.setQualifiers("+land")
        return Robolectric.buildActivity(DashboardActivity::class.java, d.intent).setup(state).get()
    }

    @Test
    fun theLandscapeRealizedTotalGoesBackToADashWithNothingSelected() {
        val d = dashboard()
        tap(d.navView!!.findViewById(R.id.navigation_portfolio))
        assertTrue(waitFor { d.portfolioFragment?.binding != null })
        tap(d.portfolioFragment!!.binding!!.tabLayout.getTabAt(1)!!.view)
        // Waiting for the one realized portfolio makes sure the rows are loaded before the turn
        // carries them over.
        assertTrue(waitFor { (d.portfolioFragment?.getPageFragment(1) as? RealizedPortfolioFragment)?.adapter?.portfolios?.size == 1 })
        val table = turn(d).realizedPortfolioLandActivityBinding
        val row = table.recyclerView.getChildAt(0).findViewById<View>(androidx.appcompat.R.id.checkbox)
        tap(row)
        // Ticking the single row gives a total of 810.00. Unticking it must bring back a count of
        // 0 and a dash, not 0.00.
        assertTrue(waitFor { table.secondText.text == "810.00" })
        tap(row)
        assertEquals("Total (0) -", "${table.firstText.text} ${table.secondText.text}")
    }

    @Test
    fun theLandscapeSelectAllTotalIsTheSumOfTheRows() {
        val d = dashboard()
        tap(d.navView!!.findViewById(R.id.navigation_portfolio))
        assertTrue(waitFor { (d.portfolioFragment?.getPageFragment(0) as? UnrealizedPortfolioFragment)?.portfolioAdapter?.portfolios?.size == 2 })
        val table = turn(d).unRealizedPortfolioLandActivityBinding
        // The header checkbox selects every row at once.
        tap(table.checkBox)
        // sum() reads a column's text from both visible rows, strips thousands separators, adds
        // the values and formats the result with US grouping and two decimals. For example,
        // "1,000.50" and "2,000.25" give "3,000.75".
        fun sum(id: Int) = String.format(Locale.US, "%,.2f", (0 until 2).sumOf { table.recyclerView.getChildAt(it).findViewById<TextView>(id).text.toString().replace(",", "").toDouble() })
        // The totals must equal the sum of what the rows display, so the rounding shown in the
        // rows and in the summary agree.
        assertTrue(waitFor { table.firstValueText.text == sum(R.id.lblMarketValue) && table.firstChangeText.text == sum(R.id.lblUnrealizePLValue) })
        assertEquals("Total (2) 30,950.00", "${table.totalText.text} ${table.firstValueText.text}")
        // Unchecking the rows one by one leaves nothing selected, and the summary shows dashes again.
        for (i in 0 until 2) tap(table.recyclerView.getChildAt(i).findViewById(androidx.appcompat.R.id.checkbox))
        assertEquals("Total (0) - - - -", listOf(table.totalText, table.firstValueText, table.secondValueText,
            table.firstChangeText, table.secondChangeText).joinToString(" ") { it.text })
    }
}
