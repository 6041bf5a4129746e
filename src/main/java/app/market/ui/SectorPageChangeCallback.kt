/*
 * Sets the subtitle to the title of the newly selected sector page. A null title list, or a
 * position with no matching title, leaves the text unchanged.
 */
package app.market.ui

import androidx.viewpager2.widget.ViewPager2

class SectorPageChangeCallback(private val marketFragment: MarketFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (marketFragment.marketTitles != null && position < marketFragment.marketTitles!!.size) {
            val title = marketFragment.marketTitles!![position]
            marketFragment.binding!!.subtitleText.text = title
        }
    }
}
