/*
 * Checks that the dashboard's view-all link opens the top list and that the list's adapter ends up
 * holding exactly the stock codes, in order, that the server answers for an RL request carrying
 * these two fields.
 */
package com.evmenex.mystock.activities.ui.toplist

import androidx.recyclerview.widget.RecyclerView
import app.toplist.RankAdapter
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.google.gson.JsonObject
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.reply

class TopListTest : AppTest() {
    @Test
    fun viewAllShowsTheServersTopVolumeInOrder() {
        val dash = dashboard()
        tap(dash.findViewById(R.id.viewall))
        val list = next(dash, TopListActivity::class.java).findViewById<RecyclerView>(R.id.rvRankList)
        val rank = JsonObject().apply { addProperty("20", 0); addProperty("229", 30) }
        // broker.reply works out the server's answer to the same request; field "2" of its first
        // entry's data holds the codes, in the order the list must show.
        val codes = (broker.reply("RL", rank)[0]["data"] as Map<*, *>)["2"]
        assertTrue(waitFor { (list.adapter as? RankAdapter)?.items?.map { it.stockCode } == codes })
    }
}
