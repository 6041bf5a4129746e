/*
 * Opens StockActivity for a tapped row, passing its index, code and name as extras.
 */
package evvedex

import android.content.Intent
import com.evmenex.mystock.activities.pojo.evvedex.EvveDexItem
import com.evmenex.mystock.activities.ui.stock.StockActivity

class StockDetailOpener(
    private val fragment: EvveDexFragment
) : (EvveDexItem) -> Unit {
    override fun invoke(item: EvveDexItem) {
        // Does nothing when the fragment is detached or the item's stkIndex is -1.
        if (!(fragment.isDetached || item.stkIndex == -1)) {
            fragment.requireContext().run {
                startActivity(
                    Intent(this, StockActivity::class.java).apply {
                        putExtra("STOCK_INDEX", item.stkIndex)
                        putExtra("STOCK_CODE", item.stkCode)
                        putExtra("STOCK_NAME", item.stkName)
                    }
                )
            }
        }
    }
}
