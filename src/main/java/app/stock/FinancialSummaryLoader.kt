/*
 * Fills the financial list from the reply to the reports request. It either shows the empty image,
 * or formats the first object's summaries on the IO dispatcher in the fragment's scope. It then
 * waits for the result and attaches a list adapter whose item clicks open a web page for that
 * report.
 */
package app.stock

import android.content.Intent
import android.view.View
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.financial.FinancialObj
import com.evmenex.mystock.activities.ui.web.WebviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.util.Locale

class FinancialSummaryLoader(private val summaries: List<FinancialObj>,
        private val fragment: FinancialFragment) {
    suspend fun load() {
        // Only DEFAULT_INDEX is read; an empty summaries list shows the empty image. A null
        // summary list leaves the views untouched.
        if (summaries.isEmpty()) {
            with(fragment.binding!!) {
                scrollView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
            }
            return
        }
        summaries[FinancialFragment.DEFAULT_INDEX].financialSummary?.also {
            if (it.isEmpty()) {
                with(fragment.binding!!) {
                    scrollView.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                }
            } else {
                // async followed by await runs the formatting off the calling thread while this
                // suspend function waits; the result holds the same summary objects, changed in
                // place.
                val list = fragment.scope.async(Dispatchers.IO) {
                    FormatSummariesCoroutine(it).formatAll()
                }.await()
                val adapter = FinancialListAdapter(list)
                with(fragment.binding!!) {
                    recyclerView.adapter = adapter
                }
                // The URL is the domain string followed by financial_url formatted with the
                // clicked item's reportId in the US locale. It is sent to WebviewActivity as
                // "link", with the summary title as "title".
                adapter.onItemClick = {
                    val url = fragment.getString(
                            R.string.domain) + fragment.getString(R.string.financial_url).format(Locale.US, it.reportId)
                    with(fragment.requireContext()) {
                        Intent(this, WebviewActivity::class.java).also { intent ->
                            intent.putExtra("title", getString(R.string.financial_summary))
                            intent.putExtra("link", url)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
