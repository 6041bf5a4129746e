package app.market.ui

import android.view.View
import com.evmenex.mystock.activities.R
import app.ui.DebouncedClickListener

/**
 * Debounced search button of the research list. An empty field shows a message instead of loading;
 * a keyword reloads the list from page 1.
 */
class ResearchSearchClickListener(private val fragment: ResearchFragment) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val text = fragment.binding!!.searchInput.text
        if (text == null || text.isEmpty()) {
            fragment.showMessage(false, fragment.getString(R.string.no_keyword_input))
        } else {
            // The stored keyword is reused by load-more.
            fragment.searchQuery = text.toString()
            fragment.currentPage = 1
            fragment.reload()
        }
    }
}
