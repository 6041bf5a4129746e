/*
 * Supplies the group's pager pages: the count follows the title list, position 0 builds an
 * UnrealizedPortfolioFragment and every other position a RealizedPortfolioFragment.
 */
package app.portfolio.realized

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment

class PortfolioPagerAdapter(
    fragment: Fragment,
    private val pageTitles: List<String>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pageTitles.size

    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> { UnrealizedPortfolioFragment() }
            else -> { RealizedPortfolioFragment() }
        }
    }

}
