/*
 * Tests the documents screen, a pager with a contract-notes page and a monthly-statements page.
 * Each page lists the selected account's documents from the test broker. docs opens the screen
 * lazily, once per test. list() turns the pager and waits until the fragment tagged "f" plus the
 * position has its list. Tests read the rows, tap a row's view and download buttons, and switch
 * account through AccountSelectionActivity.
 */
package com.evmenex.mystock.activities.ui.document

import android.app.DownloadManager
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity
import com.evmenex.mystock.activities.ui.web.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DocumentsTest : AppTest() {
    private val docs by lazy { fromMenu(JallaTixActivity::class.java) { it.btnDocuments } }

    /** The list of a page (0 contract notes, 1 monthly statements), once shown. */
    private fun list(page: Int): RecyclerView {
        docs.binding.pager.currentItem = page
        var list: RecyclerView? = null
        // check throws IllegalStateException if the page never appears. The also block captures
        // the list found while waiting.
        check(waitFor { docs.supportFragmentManager.findFragmentByTag("f$page")?.view?.findViewById<RecyclerView>(R.id.docs_list).also { list = it } != null })
        return list!!
    }

    @Test
    fun bothListsShowTheAccountsDocumentsWithYearHeaders() {
        val notes = list(0)
        assertTrue(rows(notes).toString(), waitFor { rows(notes) == listOf("10-Mar-2025 Download View", "20-Mar-2025 Download View") })
        val statements = list(1)
        assertTrue(rows(statements).toString(), waitFor { rows(statements).map { it.substringBefore(" ") } .take(3) == listOf("Dec-2024", "Jan-2025", "Feb-2025") })
        // A header opens the first row and each new year.
        assertEquals(listOf(true, true, false), (0..2).map { statements.layoutManager!!.getTopDecorationHeight(statements.getChildAt(it)) > 0 })
    }

    @Test
    fun viewOpensTheDocumentsUrlAndDownloadEnqueuesIt() {
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        for ((page, url) in listOf(0 to "contract/C10001/10-03-2025.pdf", 1 to "statement/C10001/31-12-2024.pdf")) {
            val list = list(page)
            assertTrue(waitFor { list.childCount > 0 })
            tap(list.getChildAt(0).findViewById(R.id.view))
            val web = shadowOf(docs).nextStartedActivity
            assertEquals(WebviewActivity::class.java.name, web.component!!.className)
            assertEquals("${broker.url}doc/$url", web.getStringExtra("link"))
            tap(list.getChildAt(0).findViewById(R.id.download))
            // Requests are looked up by id 0 and then 1, one per loop pass, so each pass must
            // enqueue exactly one download.
            val request = shadowOf(downloads.getRequest(page.toLong()))
            assertEquals("${broker.url}doc/$url", request.uri.toString())
            // The title is the file name after the last '/', e.g. "10-03-2025.pdf".
            assertEquals(url.substringAfterLast('/'), request.title)
        }
    }

    @Test
    fun anotherAccountShowsItsOwnDocuments() {
        assertTrue(waitFor { list(0).childCount == 2 })
        tap(docs.binding.secondRow)
        val selection = next(docs, AccountSelectionActivity::class.java)
        val accounts = selection.findViewById<RecyclerView>(R.id.account_list)
        assertTrue(waitFor { rows(accounts).size == 2 })
        tap(accounts.getChildAt(1))
        // The selection's result is handed back by hand, with the original request intent, the
        // result code and the result intent, so the documents screen receives the chosen account.
        shadowOf(docs).receiveResult(shadowOf(docs).nextStartedActivityForResult.intent, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)
        // The title then shows the second account, and its notes page must list only its one
        // document.
        assertEquals("C10002", docs.binding.titleText.text.toString())
        val notes = list(0)
        assertTrue(rows(notes).toString(), waitFor { rows(list(0)) == listOf("15-Apr-2025 Download View") })
    }
}
