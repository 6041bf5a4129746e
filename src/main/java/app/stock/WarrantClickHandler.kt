/*
 * Opens StockActivity for a clicked warrant and passes its index, code and name as extras.
 */
package app.stock

import android.content.Intent
import com.evmenex.mystock.activities.pojo.warrant.Warrant
import com.evmenex.mystock.activities.ui.stock.StockActivity

class WarrantClickHandler(val fragment: StockInfoFragment) :
    Function1<Warrant, Unit> {

    override fun invoke(warrant : Warrant) {

        // Clicks that arrive after the fragment is detached are ignored, because requireContext
        // would fail.
        if (fragment.isDetached) {
            return
        }
        val ctx = fragment.requireContext()
        warrant.stockIndex.let {
            val index = it
            // An index of -1 is skipped, so no activity starts.
            if (index != -1) {
                val intent = Intent(ctx, StockActivity::class.java)
                intent.putExtra("STOCK_INDEX", index)
                intent.putExtra("STOCK_CODE", warrant.stockCode)
                intent.putExtra("STOCK_NAME", warrant.stockName)
                ctx.startActivity(intent)
            }
        }


    }
}
