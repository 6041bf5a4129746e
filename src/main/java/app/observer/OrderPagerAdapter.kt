/*
 * Supplies the order pager's pages, with one page per key and the final page always showing
 * history.
 */
package app.observer

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class OrderPagerAdapter(
    val pageKeys: List<String>,
    fragment: Fragment,
    var clientCode: String?,
    var branchCode: String?
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pageKeys.size

    override fun createFragment(position: Int): Fragment {
        // With three keys, positions 0 and 1 become status pages that receive their index, and
        // position 2 becomes history. Codes changed later reach only pages created afterwards.
        return if (position == pageKeys.size - 1) {
            OrderHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString("CLIENT_CODE", clientCode)
                    putString("BRANCH_CODE", branchCode)
                }
            }
        } else {
            OrderStatusFragment().apply {
                arguments = Bundle().apply {
                    putInt("POSITION", position)
                }
            }
        }
    }
}
