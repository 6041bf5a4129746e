/*
 * Opens SearchActivity for the group on the pager's current page, passing that group's id as the
 * WATCHLIST_GROUP extra.
 */
package app.watchlist

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.search.SearchActivity
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment

class SearchClickListener(private val fragment: WatchlistFragment) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        val context = fragment.requireContext()
        val currentItem = fragment.binding!!.viewPager.currentItem
        // Nothing opens when groups is null or yields no group for the page.
        fragment.groups?.get(currentItem)?.let {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("WATCHLIST_GROUP", it.id)
            context.startActivity(intent)
        }
    }

}
