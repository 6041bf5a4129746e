/*
 * Supplies a ViewPager2 with one RankFragment per entry in ranks, passing each page's rank type in
 * the RANK argument.
 */
package app.toplist

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class RankPagerAdapter(activity: AppCompatActivity,
                       val ranks: List<String>)
    : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return ranks.size
    }

    /**
     * Page positions above 5 get rank type -1.
     */
    override fun createFragment(pPosition: Int): Fragment {
        // Pages 0 to 5 map to the rank type of the same number
        val rankType = when (pPosition) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> -1
        }

        val fragment: Fragment = RankFragment()
        val args = Bundle()
        args.putInt("RANK", rankType)
        fragment.arguments = args
        return fragment
    }
}
