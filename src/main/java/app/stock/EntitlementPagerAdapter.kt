/*
 * Supplies the pages of a ViewPager2 for one stock. Each position from 0 to 5 becomes a fixed
 * fragment class, built through the host fragment's child FragmentManager factory. Each page gets
 * an argument bundle made from the stock index, code and name. The tabs list only sets the page
 * count and the stable item ids; createFragment chooses a fragment by position alone.
 */
package app.stock

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewpager2.adapter.FragmentStateAdapter

class EntitlementPagerAdapter(
    context: Context?,
    private val tabs: List<StockTabFragment.GroupObject>,
    private val stockIndex: Int,
    private val stockCode: String?,
    private val stockName: String?,
    fragment: Fragment
) :
    FragmentStateAdapter(fragment) {
    /**
     * Creating pages 0 to 5 through the child manager's factory, not through constructors, lets
     * any FragmentFactory installed there build them.
     */
    private val fragmentFactory: FragmentFactory = fragment.childFragmentManager.fragmentFactory
    private val classLoader: ClassLoader
    private val itemIds: List<Long>

    init {
        // Throws during construction when context is null, so a non-null Context is a
        // precondition.
        classLoader = context!!.classLoader
        // Ids are computed once from each tab's hashCode, the same value getItemId returns. This
        // keeps containsItem consistent with getItemId as long as the tabs list is unchanged.
        itemIds = tabs.map { it.hashCode().toLong() }
    }

    override fun containsItem(itemId: Long): Boolean {
        // Return whether the specified itemId exists in the data set.
        return itemIds.contains(itemId)
    }

    /**
     * Positions 0 to 2 get STOCK_INDEX, with STOCK_CODE and STOCK_NAME where needed. Positions 3
     * to 5 get STK_CODE, the key StkEntitlementFragment reads in onViewCreated. Any other position
     * gets a bare StockQuotesFragment with no arguments.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                val fragment = fragmentFactory.instantiate(classLoader, StockQuotesFragment::class.java.name)
                fragment.arguments = Bundle().apply {
                    putInt("STOCK_INDEX", stockIndex)
                    putString("STOCK_CODE", stockCode)
                    putString("STOCK_NAME", stockName)
                }
                fragment
            }

            1 -> {
                val fragment = fragmentFactory.instantiate(classLoader, StockInfoFragment::class.java.name)
                fragment.arguments = Bundle().apply {
                    putInt("STOCK_INDEX", stockIndex)
                    putString("STOCK_CODE", stockCode)
                }
                fragment
            }

            2 -> {
                val fragment = fragmentFactory.instantiate(classLoader, OddLotFragment::class.java.name)
                fragment.arguments = Bundle().apply {
                    putInt("STOCK_INDEX", stockIndex)
                }
                fragment
            }

            3 -> {
                val fragment = fragmentFactory.instantiate(classLoader, FinancialFragment::class.java.name)
                fragment.arguments = Bundle().apply {
                    putString("STK_CODE", stockCode)
                }
                fragment
            }

            4 -> {
                val fragment = fragmentFactory.instantiate(classLoader, StkEntitlementFragment::class.java.name)
                fragment.arguments = Bundle().apply {
                    putString("STK_CODE", stockCode)
                }
                fragment
            }

            5 -> {
                val fragment = fragmentFactory.instantiate(classLoader, StkAnnouncementFragment::class.java.name)
                fragment.arguments = Bundle().apply {
                    putString("STK_CODE", stockCode)
                }
                fragment
            }

            else -> StockQuotesFragment()
        }
    }

    override fun getItemCount(): Int {
        // Return the size of the data set.
        return tabs.size
    }

    override fun getItemId(position: Int): Long {
        // Return the item id of the item at the specified position.
        return tabs[position].hashCode().toLong()
    }
}
