/*
 * Opens the campaigns screen from the menu. It checks that the one event served by the test broker
 * shows as a timeline row under a date header, and that tapping the row starts an activity whose
 * "link" extra is the event's image on the broker.
 */
package com.evmenex.mystock.activities.ui.campaign

import com.evmenex.mystock.activities.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CampaignTest : AppTest() {
    @Test
    fun theServersEventsShowOnTheTimeline() {
        val campaigns = fromMenu(CampaignActivity::class.java) { it.btnCampaign }
        val list = campaigns.binding!!.timelineView
        // The rendered rows are passed as the failure message, so a mismatch shows what was drawn.
        assertTrue(rows(list).toString(), waitFor { rows(list) == listOf("Zero brokerage week 20 May 2025 No brokerage on online trades this week.") })
        // Under its date's section header
        assertTrue(list.layoutManager!!.getTopDecorationHeight(list.getChildAt(0)) > 0)
        tap(list.getChildAt(0)) // opens the event's address
        assertEquals(broker.url + "doc/campaign/zero-brokerage.png", shadowOf(campaigns).nextStartedActivity.getStringExtra("link"))
    }
}
