/*
 * Drives the whole-market summary against the stub broker and checks the screen against the
 * broker's own replies. summary() logs in through dashboard() and waits for the overview's up
 * value to fill before tapping the navigation icon. That way the tap lands on a dashboard whose
 * market data has arrived. Each test then asks broker.reply directly for the data the screen
 * should show and compares it, polling with waitFor because the screen fills asynchronously.
 */
package com.evmenex.mystock.activities.ui.market

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.observers.SectorSummaryAdapter
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.google.gson.JsonObject
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.reply

class MarketSummaryTest : AppTest() {
    /** Opens the whole market's summary from the overview's market pager. */
    private fun summary(): MarketSummaryActivity {
        val dash = dashboard()
        // A non-empty up_val text is taken as the sign that the overview's market data is in.
        assertTrue(waitFor { dash.findViewById<TextView>(R.id.up_val)?.text?.isNotEmpty() == true })
        tap(dash.findViewById(R.id.navi_icon))
        return next(dash, MarketSummaryActivity::class.java)
    }

    /**
     * Sends the same VS request straight to the stub broker with an empty body and takes the list
     * under [key] from the first message's data map; the cast fails if that key is missing or not
     * a list.
     */
    private fun server(key: String) = (broker.reply("VS", JsonObject())[0]["data"] as Map<*, *>)[key] as List<*>

    @Test
    fun showsTheServersSectorsAndTheirCounts() {
        val list = summary().findViewById<RecyclerView>(R.id.list)
        // Lambda so that each waitFor poll reads the adapter afresh; it gives null until a
        // SectorSummaryAdapter is attached.
        val shown = { (list.adapter as? SectorSummaryAdapter)?.items?.associate { it.sectorName to it.up } }
        // The lists under 265 and 214 are paired by position, the second turned to strings to
        // match the adapter's up text; zip drops trailing entries if the lengths differ, and toMap
        // keeps the last of duplicate names, as associate does.
        assertTrue(waitFor { shown() == server("265").zip(server("214").map { it.toString() }).toMap() })
    }

    @Test
    fun aSectorsUpCountOpensItsRisingStocks() {
        val market = summary()
        val list = market.findViewById<RecyclerView>(R.id.list)
        assertTrue(waitFor { list.childCount > 0 })
        tap(list.getChildAt(0).findViewById(R.id.up_lbl))
        // The sector code is read from the adapter's first item, the row whose up label was just
        // tapped.
        val sector = (list.adapter as SectorSummaryAdapter).items[0].sectorCode
        val stocks = next(market, MarketStocksActivity::class.java).findViewById<RecyclerView>(R.id.list)
        // Rebuilds the request the rising-stocks screen is expected to send for that sector, so
        // the expected names come from the same stub reply.
        val request = JsonObject().apply { addProperty("66", 3000); addProperty("6", sector); addProperty("67", 0) }
        val names = (broker.reply("SU", request)[0]["data"] as Map<*, *>)["3"]
        // Only laid-out rows are compared, in order, against the whole name list from the reply.
        assertTrue(waitFor { (0 until stocks.childCount).map { stocks.getChildAt(it).findViewById<TextView>(R.id.stock_name).text } == names })
    }
}
