/*
 * On a debounced click, either clears the search field or runs a search. When text is present, it
 * clears the text, input and icon, then requests results for the saved search history, or empties
 * the adapter when there is no history. When there is no text, it searches with the current input.
 */
package app.search

import android.view.View
import app.socket.ChartRequests
import app.socket.WebSocketManager
import app.format.IntegerConverter
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.search.SearchActivity
import kotlinx.coroutines.launch

class ClearSearchClickListener(private val activity: SearchActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val searchText = activity.searchText
        if (!searchText.isNullOrEmpty()) {
            activity.searchText = ""
            activity.binding.searchInput.setText("")
            activity.binding.secondImage.setImageResource(R.drawable.i_search)

            // Clear search operation
            val prefs = IntegerConverter.preferences
            // History is read as a JSON string from search_history, with an empty default.
            val query = prefs.getString("search_history", "")
            if (!query.isNullOrEmpty()) {
                activity.binding.footerText.setText(activity.getString(R.string.recent_search))
                // Runs as a coroutine in the activity's scope, so the click returns before the
                // request is built and sent.
                activity.scope.launch {
                    val data = activity.getHistorySearchResults(query)
                    WebSocketManager.handleMessage(ChartRequests.buildRequest(2002, data))
                }
            } else {
                activity.binding.footerText.setText(activity.getString(R.string.result))
                activity.adapter?.let {
                    it.items = arrayListOf()
                    it.notifyDataSetChanged()
                }
            }
        } else {
            val text = activity.binding.searchInput.text.toString()
            // The stored text keeps its spaces, while the search uses the trimmed input.
            activity.searchText = text
            activity.searchStocks(activity.binding.searchInput.text.toString().trim())
        }
    }
}
