/*
 * Opens StockActivity for a tapped watchlist row. It passes the row's stock index, code and name
 * as extras, and it records the tapped position on the fragment first.
 */
package app.watchlist

import android.content.Intent
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem
import com.evmenex.mystock.activities.ui.stock.StockActivity

class OpenStockAction(
    private val fragment: WatchlistFragment2
) : Function2<Int, WatchlistItem, Unit> {

    override fun invoke(position: Int, item: WatchlistItem) {
        if (!fragment.isDetached) {
            // An index of -1 marks a row with no resolved stock, so nothing opens; a detached
            // fragment is also skipped.
            if (item.stockIndex != -1) {
                val context = fragment.requireContext()
                fragment.selectedPosition = position
                val intent = Intent(context, StockActivity::class.java)
                intent.putExtra("STOCK_INDEX", item.stockIndex)
                intent.putExtra("STOCK_CODE", item.stockCode)
                intent.putExtra("STOCK_NAME", item.stockName)
                context.startActivity(intent)
            }
        }
    }
}
