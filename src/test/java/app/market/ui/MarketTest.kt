/*
 * Robolectric tests that log in to the dashboard against the broker replacement and check three of
 * its views: the index strip's first price, the up and down counts, and the top-5 list. Each
 * expected value is read from the server's own messages, not fixed numbers. A trade then moves the
 * market, and the test waits for the view to follow.
 */
package app.market.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import org.junit.Assert.assertTrue
import org.junit.Test
import com.google.gson.JsonObject
import stubs.server.reply
import stubs.server.snapshot
import stubs.server.trade
import java.util.Locale

class MarketTest : AppTest() {
    /** The server's value of [key] in its first [mt] message. */
    private fun server(mt: String, key: String): Any? = broker.snapshot().first { it["mt"] == mt }["data"].let { (it as Map<*, *>)[key] }

    @Test
    fun theIndexStripShowsTheServersIndicesAndFollowsATrade() {
        val strip = dashboard().findViewById<RecyclerView>(R.id.indexList)
        // The raw value is in hundredths, so 158327 would show as 1583.27, and Locale.US keeps a
        // dot as the decimal mark.
        val composite = { String.format(Locale.US, "%.2f", (server("II", "28") as Int) / 100.0) }
        val shown = { strip.getChildAt(0)?.findViewById<TextView>(R.id.indices_price)?.text?.toString() }
        // The strip's poll thread drops a map that comes before its handler is ready; the market's next change sends another.
        broker.trade("2002", 880, 100000)
        assertTrue(waitFor { shown() == composite() })
        val before = shown()
        broker.trade("2002", 900, 100000)
        // Requiring the text to change as well stops the old value, still equal before the server
        // updates, from passing.
        assertTrue(waitFor { shown() != before && shown() == composite() })
    }

    @Test
    fun theMarketSummaryCountsFollowTheServer() {
        val dash = dashboard()
        val up = { dash.findViewById<TextView>(R.id.up_val)?.text?.toString() }
        val down = { dash.findViewById<TextView>(R.id.down_val)?.text?.toString() }
        // Each count is the first element of the list under that key in the MS message.
        val count = { key: String -> (server("MS", key) as List<*>)[0].toString() }
        assertTrue(waitFor { up() == count("214") && down() == count("215") })
        val before = up()
        broker.trade("2002", 900, 100000)
        assertTrue(waitFor { up() != before && up() == count("214") && down() == count("215") })
    }

    @Test
    fun theTop5ShowsTheServersTopVolumeInOrder() {
        val list = dashboard().findViewById<RecyclerView>(R.id.rvRankList)
        val rank = JsonObject().apply { addProperty("20", 0); addProperty("229", 5) }
        // The same request goes to the server directly, and its reply's list under key 3 is the
        // order the screen must show.
        val names = (broker.reply("RL", rank)[0]["data"] as Map<*, *>)["3"]
        // Reads the adapter's data, not the drawn rows, so rows off screen count too.
        val shown = { (list.adapter as TopListAdapter).rankList.map { it.stockName } }
        assertTrue(waitFor { shown() == names })
    }
}
