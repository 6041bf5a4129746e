/*
 * Opens the trade screen for a chosen search result. It passes the result's index, code and name
 * as extras, using the same keys as the stock-screen intent. Results with stkIndex -1 are skipped,
 * and the negative request code means no result is returned.
 */
package app.search

import android.content.Intent
import com.evmenex.mystock.activities.ui.search.SearchActivity
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj

class TradeClickHandler(private val activity: SearchActivity) : (SearchObj) -> Unit {
    override fun invoke(searchObj: SearchObj) {
        if (searchObj.stkIndex != -1) {
            val intent = Intent(activity, TradeActivity::class.java).apply {
                putExtra("STOCK_INDEX", searchObj.stkIndex)
                putExtra("STOCK_CODE", searchObj.stockCode)
                putExtra("STOCK_NAME", searchObj.stockName)
            }
            activity.startActivityForResult(intent, -1)
        }
    }
}
