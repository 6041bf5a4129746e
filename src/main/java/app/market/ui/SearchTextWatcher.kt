package app.market.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * Clearing the research field after a search brings back the unfiltered list from page 1.
 */
class SearchTextWatcher(private val fragment: ResearchFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty() && !fragment.searchQuery.isNullOrEmpty()) {
            fragment.searchQuery = ""
            fragment.currentPage = 1
            fragment.reload()
        }
    }
}
