package app.observers

import android.content.Intent
import com.evmenex.mystock.activities.pojo.marketsummary.MktSummaryItem
import com.evmenex.mystock.activities.ui.market.MarketStocksActivity
import com.evmenex.mystock.activities.ui.market.MarketSummaryActivity

/**
 * Opens the stocks of a sector on the page of the tapped count (0 up, 1 down, 2 unchanged, 3
 * untraded, 4 suspended).
 */
class SectorCountClickListener(private val activity: MarketSummaryActivity) : (MktSummaryItem, Int) -> Unit {
    override fun invoke(sector: MktSummaryItem, position: Int) {
        val intent = Intent(activity, MarketStocksActivity::class.java)
        intent.putExtra("SECTOR", sector.sectorCode)
        intent.putExtra("SECTOR_NAME", sector.sectorName)
        intent.putExtra("POS", position)
        activity.startActivity(intent)
    }
}
