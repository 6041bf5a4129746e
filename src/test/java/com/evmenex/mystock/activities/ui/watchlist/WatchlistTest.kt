/*
 * Tests the dashboard's watchlist tab against the groups the server keeps for user DEMO01. Each
 * change covers adding, renaming or deleting groups, or adding or removing stocks, and is checked
 * both on screen (tab titles, rows of the shown page) and in the server's state. The tests expect
 * the server to start with Banks=1001,1002 and Tech=2001, Banks being the first tab. dashboard is
 * set by openWatchlist, and every getter reads it, so each test first calls openWatchlist or
 * editWatchlist. Screens started for a result get that result handed to the dashboard by
 * returnResult, and type advances the clock past the search delay.
 */
package com.evmenex.mystock.activities.ui.watchlist

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.watchlist.WatchlistFragment2
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class WatchlistTest : AppTest() {
    lateinit var dashboard: DashboardActivity
    /**
     * A getter, so each use reads the fragment the dashboard holds at that moment.
     */
    val watchlist get() = dashboard.watchlistFragment!!
    /**
     * Only the resumed page is the one shown; other pages' fragments can exist without being
     * resumed. first throws if none is resumed.
     */
    val list get() = watchlist.childFragmentManager.fragments.filterIsInstance<WatchlistFragment2>().first { it.isResumed }.adapter!!
    /** The groups the server holds, as "name=stocks". */
    val groups get() = broker.state.user("DEMO01")!!.groups.map { "${it.groupName}=${it.stocks}" }
    fun tabs() = (0 until watchlist.binding!!.tabLayout.tabCount).map { watchlist.binding!!.tabLayout.getTabAt(it)!!.text.toString() }
    /** The shown page's rows: name, last price and best buy. */
    fun rows() = watchlist.childFragmentManager.fragments.filterIsInstance<WatchlistFragment2>().firstOrNull { it.isResumed }
        ?.view?.findViewById<RecyclerView>(R.id.rvWatchlist)?.children?.map { row ->
            listOf(R.id.col_title1, R.id.col_title3, R.id.col_title5).joinToString(" ") { row.findViewById<TextView>(it).text }
        }?.toList() ?: listOf()

    /** Logs in and opens the watchlist tab, whose first page shows its rows with the server's prices (their late arrival rebuilds the rows). */
    fun openWatchlist() {
        dashboard = dashboard()
        tap(dashboard.findViewById(R.id.navigation_watchlist))
        assertTrue(waitFor { rows() == listOf("ALPHABANK 9.500 9.490", "BETACAP 4.110 4.110") })
    }

    /** Types into a field and lets the typing pause pass. */
    fun type(field: EditText, text: String) {
        field.setText(text)
        // Moves the main looper's clock on by 2 s, so a search held back by a delay runs at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    fun editWatchlist(): EditWatchlistActivity {
        openWatchlist()
        tap(dashboard.mainBinding().editButton)
        return next(dashboard, EditWatchlistActivity::class.java)
    }

    /** Hands [screen]'s result back to the dashboard that started it. */
    fun returnResult(screen: Activity) {
        // Waits until the screen finishes, by which time its result code and intent are set.
        assertTrue(waitFor { screen.isFinishing })
        // Robolectric does not route the result by itself here, so the shadow hands it to the
        // dashboard as if the started screen had returned it.
        shadowOf(dashboard).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Swipes the shown page's row [index] to the left and taps its remove button. */
    fun removeBySwipe(index: Int) {
        val page = watchlist.childFragmentManager.fragments.filterIsInstance<WatchlistFragment2>().first { it.isResumed }
        val rv = page.view!!.findViewById<RecyclerView>(R.id.rvWatchlist)
        val row = rv.getChildAt(index)
        // The rows sit below other views, so the list's place in the window is added to get window
        // coordinates for events dispatched at the decor view.
        val at = IntArray(2).also { rv.getLocationInWindow(it) }
        val y = at[1] + row.top + row.height / 2f
        val root = dashboard.window.decorView
        // An offscreen canvas the size of the window, so a draw pass can run after each move, as a
        // frame on a screen would.
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // Every event of the gesture shares this down time, so the views treat them as one
        // gesture.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) = root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
        // The row is swiped to the left, then its rightmost button (remove) is tapped.
        touch(MotionEvent.ACTION_DOWN, rv.width - 5f)
        // Moves left in steps of 15 px from 20 px inside the right edge to x = 5. With a width of
        // 1000 that gives 980, 965, … , 5.
        for (x in rv.width - 20 downTo 5 step 15) { touch(MotionEvent.ACTION_MOVE, x.toFloat()); root.draw(canvas) }
        touch(MotionEvent.ACTION_UP, 5f)
        // Lets the swiped row settle open before the button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.draw(canvas)
        // 10 px inside the right edge, where the rightmost button lies once the row is open.
        touch(MotionEvent.ACTION_DOWN, rv.width - 10f)
        touch(MotionEvent.ACTION_UP, rv.width - 10f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun groupsAndTheirStocksShowWithTheServersPrices() {
        openWatchlist()
        assertEquals(listOf("Banks", "Tech"), tabs())
    }

    @Test
    fun anAddedGroupIsSavedAndShowsAsAPage() {
        openWatchlist()
        tap(watchlist.binding!!.addGroupButton)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.group_editText).setText("Energy")
        tap(dialog.findViewById(R.id.custom_notice_dialog_ok_btn))
        assertTrue(waitFor { tabs() == listOf("Banks", "Tech", "Energy") })
        assertEquals("Energy=", groups.last())
    }

    @Test
    fun aStockPickedInSearchJoinsTheGroupOnceAndItsRowSwipesOff() {
        openWatchlist()
        // Picked twice: the second pick finds the row that the first one added.
        repeat(2) {
            tap(watchlist.binding!!.addStock)
            val search = next(dashboard, SearchActivity::class.java)
            type(search.binding.searchInput, "EPSILON")
            assertTrue(waitFor { search.binding.recyclerView.childCount == 1 })
            tap(search.binding.recyclerView.getChildAt(0))
            // The screen tells of the server's answer; its OK closes it.
            assertTrue(waitFor { search.alertDialog?.isShowing == true })
            tap(search.alertDialog!!.findViewById<View>(R.id.custom_notice_dialog_ok_btn)!!)
            // After either pick the group holds 3001 once: the second pick does not add it again.
            assertTrue(waitFor { groups[0] == "Banks=1001,1002,3001" })
            assertTrue(waitFor { rows().size == 3 })
        }
        // The page's prices, asked for again after the second pick, come in before the row is swiped.
        waitFor(3) { false }
        assertEquals(3, rows().size)
        // Row 2 is EPSILON's, 3001, the third stock of Banks.
        removeBySwipe(2)
        assertTrue(waitFor { groups[0] == "Banks=1001,1002" })
        assertTrue(waitFor { rows().size == 2 })
    }

    @Test
    fun aStockRemovedThroughTheSwipeMenuLeavesTheGroup() {
        openWatchlist()
        // Row 1 is BETACAP, 1002.
        removeBySwipe(1)
        assertTrue(waitFor { groups[0] == "Banks=1001" })
        assertTrue(waitFor { rows().size == 1 })
    }

    @Test
    fun aRenamedGroupIsSavedAndItsTabRenamed() {
        val edit = editWatchlist()
        // In the edit screen this field holds the group's name.
        edit.fragmentEditwatchlistBinding.searchInput.setText("Big banks")
        // Ticking the second row, BETACAP, takes it out of the group on save, as the expected "Big
        // banks=1001" shows.
        tap(edit.fragmentEditwatchlistBinding.recyclerView.getChildAt(1).findViewById(R.id.checkbox))
        tap(edit.findViewById(R.id.save))
        returnResult(edit)
        assertTrue(waitFor { tabs() == listOf("Big banks", "Tech") })
        assertTrue(waitFor { rows() == listOf("ALPHABANK 9.500 9.490") })
        assertEquals("Big banks=1001", groups[0])
    }

    @Test
    fun stocksAddedFromSearchJoinTheTickedGroupsAndANewGroupBecomesAPage() {
        openWatchlist()
        tap(dashboard.mainBinding().overviewIcon)
        val search = next(dashboard, SearchActivity::class.java)
        type(search.binding.searchInput, "BETA")
        assertTrue(waitFor { search.binding.recyclerView.childCount == 1 })
        tap(search.binding.firstText)
        // The row's check box marks BETACAP for the add button below.
        tap(search.binding.recyclerView.getChildAt(0).findViewById(androidx.appcompat.R.id.checkbox))
        tap(search.binding.button)
        val add = next(search, AddToWatchlistActivity::class.java)
        val list = add.fragmentAddToWatchlistBinding.recyclerView
        assertTrue(waitFor { list.childCount == 2 })
        tap(add.findViewById(R.id.new_group))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.group_editText).setText("Shortlist")
        tap(dialog.findViewById(R.id.custom_notice_dialog_ok_btn))
        // The list grows from the two groups to three with "Shortlist".
        assertTrue(waitFor { list.childCount == 3 })
        tap(list.getChildAt(0))
        // Rows 0 and 2 are Banks and Shortlist. Banks already holds 1002, so it stays
        // "Banks=1001,1002" and only Shortlist gains it.
        tap(list.getChildAt(2))
        tap(add.fragmentAddToWatchlistBinding.button)
        assertTrue(waitFor { add.isFinishing })
        assertTrue(waitFor { tabs() == listOf("Banks", "Tech", "Shortlist") })
        // After the add, the shown page is the new group's, holding only BETACAP; the tab tap
        // below goes back to Banks.
        assertTrue(waitFor { rows() == listOf("BETACAP 4.110 4.110") })
        tap(watchlist.binding!!.tabLayout.getTabAt(0)!!.view)
        assertTrue(waitFor { rows() == listOf("ALPHABANK 9.500 9.490", "BETACAP 4.110 4.110") })
        assertEquals(View.GONE, add.mainBinding().loading.visibility)
        assertEquals(listOf("Banks=1001,1002", "Tech=2001", "Shortlist=1002"), groups)
    }

    @Test
    fun aDeletedGroupLeavesTheServerAndThePages() {
        val edit = editWatchlist()
        // Deletes the group being edited, Banks, once the dialog's OK confirms it.
        tap(edit.findViewById(R.id.delete_group))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_notice_dialog_ok_btn))
        returnResult(edit)
        assertEquals(listOf("Tech=2001"), groups)
        assertTrue(waitFor { tabs() == listOf("Tech") })
    }
}
