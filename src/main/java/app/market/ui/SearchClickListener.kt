/*
 * Starts a keyword search from the search icon. Empty input shows a no-keyword message, while
 * other input becomes searchKeyword and loads page 1 into the existing adapter.
 */
package app.market.ui

import android.view.View
import com.evmenex.mystock.activities.R
import app.ui.DebouncedClickListener

class SearchClickListener(private val fragment: OverviewNewsFragment) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val text = fragment.binding!!.input.text
        if (text == null || text.isEmpty()) {
            fragment.showMessage(false, fragment.getString(R.string.no_keyword_input))
        } else {
            fragment.searchKeyword = fragment.binding!!.input.text.toString()
            // Page 1 makes processNewsResponse replace the list rather than append to it.
            fragment.currentPage = 1

            fragment.searchKeyword?.let {
                fragment.loadNews(it)
            }
        }
    }
}
