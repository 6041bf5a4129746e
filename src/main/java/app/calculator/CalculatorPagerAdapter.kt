/*
 * Supplies a ViewPager2 with one fragment per title, where the page count comes from titles and
 * positions 0, 1 and 2 map to the cost, profit/loss and target calculator fragments.
 */
package app.calculator

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CalculatorPagerAdapter(
    activity: AppCompatActivity,
    val titles: List<String>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> CalculatorCostFragment()
            1 -> CalculatorProfitLossFragment()
            // Any position past 2, which is reachable when titles has more than three entries,
            // falls back to a new cost fragment.
            2 -> TargetCalculatorFragment()
            else -> CalculatorCostFragment()
        }
    }
}
