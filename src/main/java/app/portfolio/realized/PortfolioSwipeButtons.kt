/*
 * Gives each portfolio row a swipe menu with an alert button and a trade button, each bound to a
 * listener that looks up the swiped position in the fragment's adapter. Both listeners skip
 * positions past the end of adapter.portfolios, show a delisted-stock message when the row has no
 * name, and do nothing when stockIndex is -1. The alert listener sets dataReady and sends request
 * 2002 for the row's stock code over WebSocketManager. The trade listener opens TradeActivity to
 * buy that stock.
 */
package app.portfolio.realized

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.socket.ChartRequests
import app.socket.WebSocketManager
import app.ui.PositionClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import app.swipe.SwipeMenuBase
import app.swipe.SwipeMenuItem

class PortfolioSwipeButtons(
    private val context: Context,
    private val fragment: UnrealizedPortfolioFragment,
    portfolioRecyclerView: RecyclerView,
    swipeDirectionNext: Int

) : SwipeMenuBase(context, portfolioRecyclerView, swipeDirectionNext) {

    override fun populateMenu(viewHolder: RecyclerView.ViewHolder, buttons: MutableList<SwipeMenuItem>) {

        buttons.add(
            SwipeMenuItem(
                context,
                context.getString(R.string.alert),
                context.resources.getDimensionPixelSize(R.dimen.font_50px),
                ContextCompat.getColor(context, R.color.color12),
                AlertButtonListener(fragment, context)
            )
        )

        buttons.add(
            SwipeMenuItem(
                context,
                context.getString(R.string.trade),
                context.resources.getDimensionPixelSize(R.dimen.font_50px),
                ContextCompat.getColor(context, R.color.color1),
                TradeButtonListener(fragment, context)
            )
        )
    }

    class AlertButtonListener(
        private val fragment: UnrealizedPortfolioFragment,
        private val context: Context
    ) : PositionClickListener {

        override fun onClick(pos: Int) {

            val adapter = fragment.portfolioAdapter ?: return
            if (pos >= adapter.portfolios.size) return
            val portfolio = adapter.portfolios[pos]

            // The name check comes before the index check, so a delisted row whose stockIndex is
            // -1 still shows the message instead of doing nothing.
            if (portfolio.stockName.isNullOrEmpty()) {
                fragment.showMessage(false, context.getString(R.string.delisted_stock))
                return
            }

            if (portfolio.stockIndex == -1) return

            val stockCode = portfolio.stockCode ?: return

            // dataReady is raised before the 2002 request goes out, and stays raised even if
            // nothing answers.
            fragment.dataReady = true

            WebSocketManager.handleMessage(ChartRequests.buildRequest(2002, listOf(stockCode)))
        }
    }

    class TradeButtonListener(
        private val fragment: UnrealizedPortfolioFragment,
        private val context: Context
    ) : PositionClickListener {

        override fun onClick(pos: Int) {

            val adapter = fragment.portfolioAdapter ?: return
            if (pos >= adapter.portfolios.size) return
            val portfolio = adapter.portfolios[pos]

            if (portfolio.stockName.isNullOrEmpty()) {
                fragment.showMessage(false, context.getString(R.string.delisted_stock))
                return
            }

            if (portfolio.stockIndex == -1) return

            // The intent carries the same three extras that OpenStockAction sends to
            // StockActivity, plus ACTION "B".
            val intent = Intent(context, TradeActivity::class.java).apply {
                putExtra("STOCK_INDEX", portfolio.stockIndex)
                putExtra("STOCK_CODE", portfolio.stockCode)
                putExtra("STOCK_NAME", portfolio.stockName)
                putExtra("ACTION", "B")
            }

            context.startActivity(intent)
        }
    }
}
