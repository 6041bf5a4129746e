/*
 * Collects the stock codes of the rows ticked in the search activity's adapter and opens
 * AddToWatchlistActivity with them. If no code is collected, the activity shows a message instead.
 */
package app.search

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.search.SearchActivity
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity

class AddToWatchlistClickListener(private val searchActivity: SearchActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        searchActivity.adapter?.apply {
            val selectItems = ArrayList<String>()
            // Rows whose stockCode is null are skipped, because return@forEach acts like continue.
            // The codes follow the selection map's iteration order, not the order of the list.
            selectedItems.forEach { selectItems.add(it.value.stockCode ?: return@forEach) }
            if (selectItems.isNotEmpty()) {
                val intent = Intent(searchActivity, AddToWatchlistActivity::class.java)
                intent.putStringArrayListExtra("STOCK_LIST", ArrayList(selectItems))
                // A negative request code means no result is delivered back to the activity's
                // onActivityResult.
                searchActivity.startActivityForResult(intent, -1)
            } else
                searchActivity.showMessage(false, searchActivity.getString(R.string.no_selecteds_stock))
        }
    }
}
