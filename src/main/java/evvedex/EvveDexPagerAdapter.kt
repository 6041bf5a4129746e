/*
 * Creates one EvveDexFragment per title, passing its position as "TAB" and a request letter as
 * "REQUEST".
 */
package evvedex

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class EvveDexPagerAdapter(activity: AppCompatActivity, private val titles: List<String>) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        // Position 1 maps to "B" and 2 to "G"; 0 or any other position keeps "D".
        var request = "D"
        when(position) {
            1 -> request = "B"
            2 -> request = "G"
        }
        return EvveDexFragment().apply {
            this.arguments = Bundle().apply {
                putInt("TAB", position)
                putString("REQUEST", request)
            }
        }
    }

    override fun getItemCount(): Int = titles.size
}
