/*
 * Runs a search when the keyboard's search action fires, using the trimmed input, which is also
 * stored as searchText. It returns true to consume that action, and false so any other action is
 * handled normally.
 */
package app.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evmenex.mystock.activities.ui.search.SearchActivity

class SearchSubmitListener(private val searchActivity: SearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val binding = searchActivity.binding
            searchActivity.searchText = binding.searchInput.text.toString().trim()
            searchActivity.searchStocks(searchActivity.searchText)
            return true
        }
        return false
    }
}
