package com.evmenex.mystock.activities.ui.campaign

import com.evmenex.mystock.activities.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

class CampaignTest : AppTest() {
    @Test
    fun theServersEventsShowOnTheTimeline() {
        val list = fromMenu(CampaignActivity::class.java) { it.btnCampaign }.binding!!.timelineView
        assertTrue(rows(list).toString(), waitFor { rows(list) == listOf("Zero brokerage week 20 May 2025 No brokerage on online trades this week.") })
        // Under its date's section header
        assertTrue(list.layoutManager!!.getTopDecorationHeight(list.getChildAt(0)) > 0)
    }
}
