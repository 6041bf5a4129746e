/*
 * A function object that, given a summary stock with an index, starts StockActivity from the
 * fragment's context with that stock's index, code and name as extras.
 */
package app.observers

import android.content.Intent
import com.evmenex.mystock.activities.pojo.marketsummary.SummaryStockItem
import com.evmenex.mystock.activities.ui.stock.StockActivity

/**
 * Opens the tapped stock's screen. Stocks without an index (-1) open nothing.
 */
class SummaryItemClickListener(private val fragment: StockSummaryFragment) : (SummaryStockItem) -> Unit {
    override fun invoke(item: SummaryStockItem) {
        // requireContext is reached only for stocks with an index, so a row with -1 does nothing
        // even when the fragment is detached.
        if (item.stockIndex != -1) {
            val context = fragment.requireContext()
            val intent = Intent(context, StockActivity::class.java)
            intent.putExtra("STOCK_INDEX", item.stockIndex)
            intent.putExtra("STOCK_CODE", item.stockCode)
            intent.putExtra("STOCK_NAME", item.stockName)
            context.startActivity(intent)
        }
    }
}
