/*
 * On a debounced click, opens the trade screen to buy the current stock. It passes the index,
 * code, name, board-lot flag and action "B" as extras, and does nothing while stockIndex is
 * negative.
 */
package app.stock

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.stock.StockActivity
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class TradeButtonClickListener(val activity: StockActivity): DebouncedClickListener() {
  override fun onSafeClick(v: View) {
    // With no tab fragment the flag defaults to true; otherwise it takes the fragment's
    // isNotThirdTab.
    val isBoardLot = activity.stockTabFragment?.isNotThirdTab ?: true
    if (activity.stockIndex >= 0) {
      val tradeIntent = Intent(activity, TradeActivity::class.java)
      tradeIntent.putExtra("STOCK_INDEX", activity.stockIndex)
      tradeIntent.putExtra("STOCK_CODE", activity.stockCode)
      tradeIntent.putExtra("STOCK_NAME", activity.stockName)
      tradeIntent.putExtra("IS_BOARD_LOT", isBoardLot)
      tradeIntent.putExtra("ACTION", "B")
      // A negative request code means the platform sends no result back to onActivityResult.
      activity.startActivityForResult(tradeIntent, -1)
    }
  }
}
