/*
 * Supplies ViewPager2 with one WatchlistFragment2 page per group, in list order. createFragment
 * builds each page through the child FragmentManager's factory and passes its group under the
 * WATCHLIST_GROUP key the fragment reads. A page's id is its group's hashCode as a Long, and
 * containsItem checks the same value, so saved pages match their groups.
 */
package app.watchlist

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup

class WatchlistGroupPagerAdapter(
    context: Context,
    fragment: Fragment,
    @JvmField var groups: MutableList<WatchlistGroup>
) : FragmentStateAdapter(fragment) {

    private val fragmentFactory: FragmentFactory =
            fragment.childFragmentManager.fragmentFactory
    private val classLoader: ClassLoader
    fun addGroup(add: WatchlistGroup) {
            groups.add(add)
        notifyItemRangeChanged(groups.size - 1, groups.size)
        notifyDataSetChanged()
    }

    private val itemIds: List<Long>

    /**
     * Must agree with getItemId; a group whose hashCode changes no longer matches its page.
     */
    override fun containsItem(id: Long): Boolean =
        groups.any { it.hashCode().toLong() == id }

    override fun createFragment(position: Int): Fragment {
        val group: WatchlistGroup = groups[position]
        val fragment = fragmentFactory
            .instantiate(classLoader, WatchlistFragment2::class.java.name)
        val bundle = Bundle()
        bundle.putParcelable("WATCHLIST_GROUP", group)
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun getItemId(position: Int): Long {
        return groups[position].hashCode().toLong()
    }

    init {
        classLoader = context.classLoader
        itemIds = groups.map {
         it.hashCode().toLong()
        }
    }
}
