package app.market.ui

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.web.WebviewActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.Item
import stubs.server.State
import java.time.LocalDateTime

/** The News and Research tabs of the overview: a page of 30 from the server, more on scroll, search, open. */
abstract class TimelineTabTest(private val tab: Int, private val listId: Int, private val feed: State.(List<Item>) -> Unit) : AppTest() {
    lateinit var dash: DashboardActivity
    val list get() = dash.findViewById<RecyclerView>(listId)
    /** 35 items, newest first; the 20th is the only one about oil. */
    val items = (1..35).map { Item(time = LocalDateTime.of(2025, 5, 29, 9, 0).minusHours(it.toLong()).toString(), publisher = "Desk",
        title = if (it == 20) "Oil contracts rise" else "Market note $it") }

    fun open() {
        broker.state.feed(items)
        dash = dashboard()
        tap(dash.findViewById<TabLayout>(R.id.overview_tab).getTabAt(tab)!!.view)
        assertTrue(waitFor { list?.adapter?.itemCount == 30 })
    }

    /** The view [id] of this tab's page (the pager keeps the next tab's page, with the same ids, alive). */
    fun <T : View> near(id: Int): T = generateSequence<View>(list) { it.parent as? View }.firstNotNullOf { it.findViewById<T>(id) }

    fun search(keyword: String) {
        near<EditText>(R.id.search_field).setText(keyword)
        tap(near(R.id.search_ic))
    }

    @Test
    fun showsTheFirstPageAndTheNextOnScroll() {
        open()
        list.scrollBy(0, 100000)
        assertTrue(waitFor { list.adapter?.itemCount == 35 })
    }

    @Test
    fun rowsShowTheirDateAndTimeUnderDateHeaders() {
        open()
        assertTrue(rows(list)[0], rows(list)[0].let { "29 May 2025" in it && "08:00 AM" in it })
        // The first row opens its date's section; the next, of the same date, does not.
        assertEquals(listOf(true, false), (0..1).map { list.layoutManager!!.getTopDecorationHeight(list.getChildAt(it)) > 0 })
    }

    @Test
    fun findsByKeywordAfterPaging() {
        open()
        list.scrollBy(0, 100000)
        assertTrue(waitFor { list.adapter?.itemCount == 35 })
        search("oil")
        assertTrue(waitFor { list.adapter?.itemCount == 1 })
    }

    @Test
    fun refusesAnEmptyKeyword() {
        open()
        search("")
        assertEquals(app.getString(R.string.no_keyword_input), shownMessage())
    }

    @Test
    fun anItemOpensTheWebPageWithItsLink() {
        open()
        tap(list.getChildAt(0))
        val web = next(dash, WebviewActivity::class.java).findViewById<android.webkit.WebView>(R.id.webview)
        assertEquals("${broker.url}doc/news/${items[0].time}", shadowOf(web).lastLoadedUrl)
    }
}

class NewsTest : TimelineTabTest(1, R.id.news_list, { news = it }) {
    @Test
    fun aFailedSearchHidesTheLoading() {
        open()
        // A first short scroll ends the first page's load, so the search shows the loading.
        list.scrollBy(0, 10)
        broker.stop()
        search("oil")
        assertTrue(waitFor { dash.mainBinding().loading.visibility == View.GONE })
    }
}
class ResearchTest : TimelineTabTest(2, R.id.research_list, { research = it })
