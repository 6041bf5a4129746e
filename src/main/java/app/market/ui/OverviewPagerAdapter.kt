/*
 * Builds the fragment for each page of a ViewPager2. pageType chooses the fragment family, and the
 * page count is the size of items, whose contents are never read.
 */
package app.market.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

//init fragment for pager
class OverviewPagerAdapter(fragment: Fragment,
                           private val items: List<*>,
                           private val pageType: Int) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        return when(pageType) {
            // For pageType 0, market pages each receive their page index as the "Position"
            // argument.
            0 -> {
                OverviewMarketFragment().apply {
                    val bundle = Bundle()
                    bundle.putInt("Position", position)
                    arguments = bundle
                }
            }
            1 -> {
                // For pageType 1, page 1 is news, page 2 is research, and page 0 or any other
                // position is the market fragment.
                when(position) {
                    1 -> OverviewNewsFragment()
                    2 -> ResearchFragment()
                    else -> MarketFragment()
                }
            }
            else -> {
                // Any other pageType maps the page position to a rank type and skips type 2.
                // Position 2 becomes rank 3, and positions beyond 2 get -1, the value of NO_RANK.
                val type = when(position) {
                    0 -> 0
                    1 -> 1
                    2 -> 3
                    else -> -1
                }
                RankListFragment().apply {
                    val bundle = Bundle()
                    bundle.putInt("Rank", type)
                    arguments = bundle
                }
            }
        }
    }
}
