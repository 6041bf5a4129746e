/*
 * Supplies the pages of a ViewPager2. Position 0 is the trade detail list, 1 is trades by price
 * and 2 is trades by volume. Each of these receives the stock index in its arguments under
 * "STOCK_INDEX". The page count follows the size of titles, so any page beyond the third is a
 * TradeDetailFragment with no arguments.
 */
package app.stock

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TradePagerAdapter(val titles: List<String>, val stockIndex: Int, fragment: Fragment)
  : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = titles.size

    /**
     * FragmentStateAdapter calls this whenever a page needs a new fragment, so the index travels
     * in arguments, which survive fragment recreation.
     */
    override fun createFragment(position: Int): Fragment {
      return when (position) {
        0 -> {
          TradeDetailFragment().apply {
            arguments = Bundle().apply {
              putInt("STOCK_INDEX", this@TradePagerAdapter.stockIndex)
            }
          }
        }
        1 -> {
          TradeByPriceFragment().apply {
            arguments = Bundle().apply {
              putInt("STOCK_INDEX", this@TradePagerAdapter.stockIndex)
            }
          }
        }
        2-> {
          TradeByVolumeFragment().apply {
            arguments = Bundle().apply {
              putInt("STOCK_INDEX", this@TradePagerAdapter.stockIndex)
            }
          }
        }
        else -> TradeDetailFragment()
      }
    }
}
