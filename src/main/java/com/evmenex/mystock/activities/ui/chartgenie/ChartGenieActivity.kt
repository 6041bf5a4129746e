package com.evmenex.mystock.activities.ui.chartgenie

import android.os.Bundle
import android.view.View
import alerts.AlertsFragment
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R

/**
 * The chart alerts screen: hosts AlertsFragment (the chart page and the alerts table) for the
 * signed-in user.
 */
class ChartGenieActivity : MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackToolbar(R.string.chart_alerts_title) { finish() }
        // The chart page is opened for this user.
        AlertsFragment.userId = WebSocketManager.logonData?.userId
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AlertsFragment())
                .commit()
        }
    }

    /**
     * Shows the toolbar, or hides it while the chart fills the screen.
     */
    fun setNavigationVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        (mainBinding().toolbarTitle.parent as View).visibility = visibility
        mainBinding().divider.visibility = visibility
    }

    /**
     * mode is the screen orientation asked for: 1 (portrait) with the table, 10 (any of the four)
     * while the chart shows.
     */
    fun setDisplayMode(mode: Int) {
        requestedOrientation = mode
    }
}
