/*
 * On click, opens AddToWatchlistActivity with a one-element string list holding the activity's
 * stock code under "STOCK_LIST". Without a code nothing happens.
 */
package app.stock

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.stock.StockActivity
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity
import java.util.ArrayList

class WatchlistClickListener(private val activity: StockActivity) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        activity.stockCode?.let { code ->
            val stockList = ArrayList<String>()
            stockList.add(code)

            val intent = Intent(activity, AddToWatchlistActivity::class.java).apply {
                putStringArrayListExtra("STOCK_LIST", stockList)
            }
            // With request code -1, no result comes back to onActivityResult.
            activity.startActivityForResult(intent, -1)
        }
    }
}
