/*
 * On click, opens TradeActivity for the activity's current stock, passing its index, code, name,
 * the board-lot flag and the action "S". A negative stockIndex means nothing is opened.
 */
package app.stock

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.stock.StockActivity
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class StockTradeClickListener(private val activity: StockActivity) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        // Defaults to board lot when no tab is set
        val isBoardLot = activity.stockTabFragment?.isNotThirdTab ?: true
        
        if (activity.stockIndex >= 0) {
            val intent = Intent(activity, TradeActivity::class.java).apply {
                putExtra("STOCK_INDEX", activity.stockIndex)
                putExtra("STOCK_CODE", activity.stockCode)
                putExtra("STOCK_NAME", activity.stockName)
                putExtra("IS_BOARD_LOT", isBoardLot)
                putExtra("ACTION", "S")
            }
            // A negative request code means onActivityResult is not called for this launch.
            activity.startActivityForResult(intent, -1)
        }
    }
}
