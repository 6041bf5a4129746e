/*
 * Tests the ChartNexus alerts screen. That screen polls the test broker into an alerts table and
 * hosts a WebView page that calls back into an "Android" object. alerts() logs in and walks from
 * the dashboard through the menu tab and the menu button to the hosted AlertsFragment. rows()
 * renders each adapter item into a throwaway FrameLayout to read its text. Poller state sits in
 * the static AlertsFragment.chartState, which outlives a single test.
 */
package com.evmenex.mystock.activities.ui.chartgenie

import alerts.AlertsFragment
import alerts.SpinnerSelectionListener
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class ChartGenieTest : AppTest() {
    /** Leaving the screen stops the poller (as its onPause does), so it polls no later test's broker. */
    @After
    fun leave() { AlertsFragment.chartState?.setPolling(false) }

    /** Logs in and opens the ChartNexus button's alerts screen from the menu tab. */
    fun alerts(): AlertsFragment {
        val login = logIn()
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        val dashboard = next(login, DashboardActivity::class.java)
        tap(dashboard.findViewById(R.id.navigation_menu))
        assertTrue(waitFor { dashboard.menuFragment?.binding != null })
        tap(dashboard.menuFragment!!.binding!!.btnChartNexus)
        return next(dashboard, ChartGenieActivity::class.java).supportFragmentManager.fragments[0] as AlertsFragment
    }

    /** The alerts table's rows: time, stock and rule. */
    fun rows(fragment: AlertsFragment) = fragment.getDataAdapter().run {
        (0 until count).map { i -> getView(i, null, FrameLayout(context)).let { row ->
            listOf(R.id.alert_row_time, R.id.alert_row_stock).joinToString(" ") { row.findViewById<TextView>(it).text }
        } }
    }

    @Test
    fun theTableShowsThePollersAlerts() {
        val fragment = alerts()
        // The rows are sorted before comparing, so the order the poller delivers them in does not
        // matter.
        assertTrue(rows(fragment).toString(), waitFor { rows(fragment).sorted() == listOf("10:15 am GAMMATECH", "9:30 am ALPHABANK") })
    }

    @Test
    fun threeFailedPollsAskToRetry() {
        val fragment = alerts()
        assertTrue(waitFor { rows(fragment).size == 2 })
        // Stopping the broker makes every later poll fail. The longer wait of 40 leaves room for
        // the failures to add up to the retry dialog, after which polling must be off.
        broker.stop()
        assertTrue(waitFor(40) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertEquals(false, fragment.getChartState().polling)
    }

    @Test
    fun thePagesChartCloseBringsTheTableAndTitleBack() {
        val fragment = alerts()
        // The page that is handed the "Android" object comes over TLS only.
        val url = shadowOf(fragment.chartWebView).lastLoadedUrl
        assertTrue(url, url.startsWith("https://") && "http:" !in url)
        assertTrue(waitFor { rows(fragment).size == 2 })
        // The bridge object is fetched from the shadow WebView. Its chartLoaded and chartClosed
        // callbacks are then called directly, in place of the page's script.
        val page = shadowOf(fragment.chartWebView).getJavascriptInterface("Android") as SpinnerSelectionListener
        page.chartLoaded()
        val table = fragment.getAlertsTable()
        (table.getChildAt(1) as ListView).performItemClick(null, 0, 0)
        assertEquals(false, fragment.tableVisible)
        tap(fragment.drawChartButton)
        page.chartClosed()
        assertTrue(table.parent == fragment.alertViewLayout && table.visibility == View.VISIBLE)
        assertEquals(View.VISIBLE, (fragment.requireActivity().findViewById<View>(R.id.toolbar_title).parent as View).visibility)
    }
}
