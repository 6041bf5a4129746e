/*
 * Opens the market summary screen for the sector on the current view-pager page, passing its name
 * and code as extras. Clicks pass through the debounced base listener, and clicks after detach do
 * nothing.
 */
package app.market.ui

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.market.MarketSummaryActivity

class MarketSummaryOpenListener(private val marketFragment: MarketFragment) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        if (!marketFragment.isDetached) {
            val context = marketFragment.requireContext()
            if (marketFragment.marketSummaries != null && marketFragment.marketSummaries!!.isNotEmpty()) {
                val position = marketFragment.binding!!.viewPager.currentItem
                // The pager page can run past the summary list, for example page 3 with only two
                // summaries, so such a click is dropped instead of indexing out of range.
                if (position >= marketFragment.marketSummaries!!.size) return
                val marketSummaryModel = marketFragment.marketSummaries!![position]
                val intent = Intent(context, MarketSummaryActivity::class.java)
                intent.putExtra("SECTOR_NAME", marketSummaryModel.mktName)
                intent.putExtra("SECTOR_CODE", marketSummaryModel.sectorCode)
                context.startActivity(intent)
            }
        }
    }
}
