/*
 * Tests the EvveDex ideas screen, whose tabs each hold an EvveDexFragment listing one type of idea
 * from the test broker. Each test opens the screen from the menu, waits for a fragment's binding
 * or adapter, and picks the first tab by the fragment's tab field. Ticking rows and tapping the
 * page button passes the ticked stock codes to the watchlist screen. Tapping a row opens
 * StockActivity with the index the live price socket filled in.
 */
package com.evmenex.mystock.activities.ui.evvedex

import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.stock.StockActivity
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity
import evvedex.EvveDexFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class EvveDexTest : AppTest() {
    @Test
    fun tickedIdeasGoToAWatchlist() {
        val ideas = fromMenu(EvveDexActivity::class.java) { it.btnEvveDex }
        assertTrue(waitFor { ideas.supportFragmentManager.fragments.any { it is EvveDexFragment && it.binding != null } })
        val page = ideas.supportFragmentManager.fragments.filterIsInstance<EvveDexFragment>().first { it.tab == 0 }.binding!!
        val list = page.recyclerView
        assertTrue(rows(list).toString(), waitFor { rows(list) == listOf("ALPHABANK 1001 Dividend 6.1", "BETACAP 1002 Dividend 4.3", "ZETAFOOD 4001 Dividend 2.9") })
        tap(page.button)
        // With nothing ticked, the button only shows the no_modify_changes message.
        assertEquals(app.getString(R.string.no_modify_changes), shownMessage())
        tap(list.getChildAt(1).findViewById(R.id.stock_addfav))
        tap(page.button)
        // Only the second row, BETACAP, was ticked, so STOCK_LIST holds just its code 1002.
        assertEquals(arrayListOf("1002"), shadowOf(ideas).nextStartedActivity.getStringArrayListExtra("STOCK_LIST"))
    }

    @Test
    fun aRowOpensItsStockWithTheIndexTheLivePricesBring() {
        val ideas = fromMenu(EvveDexActivity::class.java) { it.btnEvveDex }
        assertTrue(waitFor { ideas.supportFragmentManager.fragments.any { it is EvveDexFragment && it.adapter != null } })
        val page = ideas.supportFragmentManager.fragments.filterIsInstance<EvveDexFragment>().first { it.tab == 0 }
        // The socket's FJ 20040 reply gives each row its stock's index; a row without one opens nothing.
        assertTrue(waitFor { page.adapter!!.evveDexList.none { it.stkIndex == -1 } })
        tap(page.binding!!.recyclerView.getChildAt(1))
        val stock = shadowOf(ideas).nextStartedActivity
        assertEquals(StockActivity::class.java.name, stock.component?.className)
        // The index passed to StockActivity must equal the one the broker state holds for stock
        // 1002.
        assertEquals(broker.state.stock("1002")!!.index, stock.getIntExtra("STOCK_INDEX", -1))
    }

    @Test
    fun anotherTabShowsTheServersIdeasOfItsType() {
        val ideas = fromMenu(EvveDexActivity::class.java) { it.btnEvveDex }
        assertTrue(waitFor { ideas.supportFragmentManager.fragments.any { it is EvveDexFragment && it.adapter != null } })
        tap(ideas.binding.tabLayout.getTabAt(1)!!.view)
        // The second tab's fragment is looked up by tag "f1". The lambda returns null until that
        // fragment and its binding exist, so the wait keeps retrying.
        val bonus = { (ideas.supportFragmentManager.findFragmentByTag("f1") as? EvveDexFragment)?.binding?.let { rows(it.recyclerView) } }
        assertTrue(bonus().toString(), waitFor { bonus() == listOf("EPSILONOG 3001 Bonus 3.5", "BETACAP 1002 Bonus 4.3") })
    }
}
