package app.portfolio.realized

import android.content.Intent
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment
import com.evmenex.mystock.activities.ui.stock.StockActivity

class OpenStockAction(private val fragment: UnrealizedPortfolioFragment) : (UnrealizedPortfolio) -> Unit {

    override fun invoke(portfolio: UnrealizedPortfolio) {

        // requireContext throws once the fragment has no context, so a fragment that is detached
        // or no longer added opens nothing.
        if (fragment.isDetached || !fragment.isAdded) return

        // A stockIndex of -1 marks a row with no matched stock.
        if (portfolio.stockIndex == -1) return

        val context = fragment.requireContext()

        val intent = Intent(context, StockActivity::class.java).apply {
            putExtra("STOCK_INDEX", portfolio.stockIndex)
            putExtra("STOCK_CODE", portfolio.stockCode)
            putExtra("STOCK_NAME", portfolio.stockName)
        }

        context.startActivity(intent)
    }
}
