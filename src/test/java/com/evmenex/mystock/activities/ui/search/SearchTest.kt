/*
 * Checks stock search from the overview toolbar: matches with their count, the history of picks,
 * and adding several results to a watchlist at once. search() types into the field and advances
 * the main looper two seconds, so a delayed search has run before results are read. Each test must
 * set dashboard before calling it. names reads the stock_name of every laid-out result row.
 */
package com.evmenex.mystock.activities.ui.search

import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.stock.StockActivity
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SearchTest : AppTest() {
    lateinit var dashboard: DashboardActivity

    /** Opens the search from the overview's toolbar and types [text]. */
    fun search(text: String): SearchActivity {
        tap(dashboard.mainBinding().overviewIcon)
        val search = next(dashboard, SearchActivity::class.java)
        search.binding.searchInput.setText(text)
        // Two seconds of main-looper time let any search scheduled after typing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return search
    }

    fun names(search: SearchActivity) = search.binding.recyclerView.children.map { it.findViewById<TextView>(R.id.stock_name).text.toString() }.toList()

    @Test
    fun aSearchShowsTheMatchingStocksAndThePicksAsHistory() {
        dashboard = dashboard()
        val search = search("GAMMA")
        // "GAMMA" matches the stock and two related codes, and the footer counts three.
        assertTrue(waitFor { names(search) == listOf("GAMMATECH (2001)", "GAMMATECH-WA (2001WA)", "GAMMATECH-CB (2001CB)") })
        assertEquals("Results (3)", search.binding.footerText.text.toString())
        // Child 1 is GAMMATECH-WA, the pick that later shows as history.
        tap(search.binding.recyclerView.getChildAt(1))
        assertTrue(waitFor { shadowOf(search).peekNextStartedActivity() != null })
        next(search, StockActivity::class.java)
        // Opened again with an empty field, the search shows the stock picked before.
        val again = search("")
        assertTrue(waitFor { names(again) == listOf("GAMMATECH-WA (2001WA)") })
        assertEquals(again.getString(R.string.recent_search), again.binding.footerText.text.toString())
    }

    @Test
    fun severalStocksFoundGoIntoAWatchlistAtOnce() {
        dashboard = dashboard()
        // "10" matches two stocks, 1001 and 1002.
        val search = search("10")
        assertTrue(waitFor { names(search).size == 2 })
        tap(search.binding.firstText)
        // Every listed result is ticked before the add button is tapped.
        search.binding.recyclerView.children.forEach { tap(it.findViewById(androidx.appcompat.R.id.checkbox)) }
        tap(search.binding.button)
        val add = next(search, AddToWatchlistActivity::class.java)
        assertTrue(waitFor { add.fragmentAddToWatchlistBinding.recyclerView.childCount == 2 })
        // The second watchlist row is picked.
        tap(add.fragmentAddToWatchlistBinding.recyclerView.getChildAt(1))
        tap(add.fragmentAddToWatchlistBinding.button)
        assertTrue(waitFor { add.isFinishing })
        // The picked group already held 2001, and the two ticked stocks are appended in list
        // order.
        assertEquals("2001,1001,1002", broker.state.user("DEMO01")!!.groups[1].stocks)
    }
}
