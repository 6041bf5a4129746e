/*
 * Supplies one StockSummaryFragment per entry in sectorPositions, giving each the fixed
 * sectorIndex under "SECTOR" and its page position under "POS".
 */
package app.observers

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SectorPagerAdapter(
    activity: AppCompatActivity,
    val sectorIndex: Int,
    val sectorPositions: List<String>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = sectorPositions.size

    /**
     * Only the size of sectorPositions is used; its strings are not passed on.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = StockSummaryFragment()
        fragment.arguments = Bundle().apply {
            putInt("SECTOR", sectorIndex)
            putInt("POS", position)
        }
        return fragment
    }
}
