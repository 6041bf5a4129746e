package app.observers

import com.evmenex.mystock.activities.pojo.marketsummary.MktSummaryItem
import com.evmenex.mystock.activities.ui.market.MarketSummaryActivity

/**
 * A sector row's icon opens its stocks on the first page, the rising ones.
 */
class SectorItemClickListener(private val activity: MarketSummaryActivity) : (MktSummaryItem) -> Unit {
    override fun invoke(sector: MktSummaryItem) {
        SectorCountClickListener(activity).invoke(sector, 0)
    }
}
