/*
 * Adds two swipe actions to each row of the realized portfolio list, labelled with the alert and
 * trade strings and sized and coloured from resources. Each action looks up the swiped entry in
 * the fragment's adapter by position. If the entry has no name, the action shows the
 * delisted-stock message. Otherwise it acts only when the entry's stockIndex is not -1. The first
 * action sets the fragment's pendingStockOpen flag and sends a socket request for the stock code,
 * and the second starts TradeActivity directly.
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
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import app.swipe.SwipeMenuBase
import app.swipe.SwipeMenuItem

class RealizedPortfolioActionMenu(private val context: Context, private val fragment: RealizedPortfolioFragment, recyclerView: RecyclerView, width: Int) : SwipeMenuBase(context, recyclerView, width) {
    override fun populateMenu(viewHolder: RecyclerView.ViewHolder, menuItems: MutableList<SwipeMenuItem>) {
        menuItems.add(SwipeMenuItem(context,
            context.getString(R.string.alert),
            context.resources.getDimensionPixelSize(R.dimen.font_50px),
            ContextCompat.getColor(context, R.color.color12), object : PositionClickListener {
                override fun onClick(position: Int) {
                    // The action returns silently when the fragment has no adapter yet; positions
                    // at or past the size of adapter.portfolios are ignored.
                    val adapter = fragment.adapter ?: return
                    if (position < adapter.portfolios.size) {
                        val rp = adapter.portfolios[position]
                        // An entry still at stockIndex -1 is ignored without a message; it is the
                        // fragment's processPortfolioList that copies a real index onto entries
                        // from the portfolio map.
                        if (rp.stockName.isNullOrEmpty()) {
                            fragment.showMessage(false, context.getString(R.string.delisted_stock))
                        } else if (rp.stockIndex != -1) {
                            val stockCode = rp.stockCode
                            // A null code sends nothing and leaves pendingStockOpen unchanged.
                            if (stockCode != null) {
                                // the stock screen is opened once the requested stock data arrives
                                fragment.pendingStockOpen = true
                                WebSocketManager.handleMessage(ChartRequests.buildRequest(2002, listOf(stockCode)))
                            }
                        }
                    }
                }
            }))
        menuItems.add(SwipeMenuItem(context,
            context.getString(R.string.trade),
            context.resources.getDimensionPixelSize(R.dimen.font_50px),
            ContextCompat.getColor(context, R.color.color1), object : PositionClickListener {
                override fun onClick(position: Int) {
                    // This uses the same adapter, bounds and delisted checks as the first action,
                    // but needs no stock code before it acts.
                    val adapter = fragment.adapter ?: return
                    if (position < adapter.portfolios.size) {
                        val rp = adapter.portfolios[position]
                        if (rp.stockName.isNullOrEmpty()) {
                            fragment.showMessage(false, context.getString(R.string.delisted_stock))
                        } else if (rp.stockIndex != -1) {
                            // Index, code and name travel under the same keys that the fragment's
                            // row tap sends to StockActivity; ACTION is fixed to "B" here.
                            val intent = Intent(context, TradeActivity::class.java)
                            intent.putExtra("STOCK_INDEX", rp.stockIndex)
                            intent.putExtra("STOCK_CODE", rp.stockCode)
                            intent.putExtra("STOCK_NAME", rp.stockName)
                            intent.putExtra("ACTION", "B")
                            context.startActivity(intent)
                        }
                    }
                }
            }))
    }
}
