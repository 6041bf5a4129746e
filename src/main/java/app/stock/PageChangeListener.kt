/*
 * Stores the index of each page the pager selects in the tab fragment's selectedPage.
 */
package app.stock

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(private val owner: StockTabFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        owner.selectedPage = position
    }
}
