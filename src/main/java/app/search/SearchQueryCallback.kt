/*
 * Receives each change of query text, stores the raw query and swaps the trailing icon; only a
 * non-empty query starts a search.
 */
package app.search

import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.search.SearchActivity

class SearchQueryCallback(private val searchActivity: SearchActivity) : (String) -> Unit {
    override fun invoke(query: String) {
        searchActivity.searchText = query
        if (query.isEmpty()) {
            searchActivity.binding.secondImage.setImageResource(R.drawable.i_search)
        } else {
            searchActivity.binding.secondImage.setImageResource(R.drawable.i_closetab)
            // A query made only of spaces is not empty, so it reaches searchStocks as an empty
            // string after trimming.
            searchActivity.searchStocks(query.trim())
        }
    }
}
