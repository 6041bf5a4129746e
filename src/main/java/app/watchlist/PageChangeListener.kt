/*
 * Keeps the fragment's selectedPage in step with whichever pager page becomes selected.
 */
package app.watchlist

import androidx.viewpager2.widget.ViewPager2
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment

class PageChangeListener(private val fragment: WatchlistFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.selectedPage = position
    }
}
