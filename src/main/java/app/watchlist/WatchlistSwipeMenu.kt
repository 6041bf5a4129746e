/*
 * Builds three swipe buttons for a watchlist row: remove, alert and trade. Each button is backed
 * by a nested PositionClickListener that looks the row up in the fragment's adapter by position
 * and ignores positions past the end. Remove sends a folder update with retries and reports back
 * through CallbackHandler. Alert sends a web socket chart request, and trade opens TradeActivity;
 * both show the delisted message for rows without a stock name.
 */
package app.watchlist

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account.CallbackHandler
import app.dispatch2.FunctionMapper
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.ChartRequests
import app.socket.WebSocketManager
import app.swipe.SwipeMenuBase
import app.swipe.SwipeMenuItem
import app.ui.PositionClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import java.util.Locale
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class WatchlistSwipeMenu(
    private val context: Context,
    private val fragment: WatchlistFragment2,
    recyclerView: RecyclerView,
    buttonWidth: Int
) : SwipeMenuBase(context, recyclerView, buttonWidth) {

    /**
     * Removes the row's stock from the shown group; no request is sent when the adapter, group id,
     * logged-on user, oriStockCode or disposables container is missing.
     */
    class RemoveFromFolderListener(
        private val fragment: WatchlistFragment2
    ) : PositionClickListener {
        override fun onClick(position: Int) {
            fragment.adapter?.let { adapter ->
                if (position < adapter.watchlist.size) {
                    val item = adapter.watchlist[position]
                    fragment.watchlistGroup?.id?.let { groupId ->
                        val userId = WebSocketManager.logonData?.userId ?: return@let
                        try {
                            val context = fragment.requireContext()
                            fragment.showLoading()
                            val api = ApiFactory.createApi(context)
                            val folder = context.getString(R.string.folder)
                            item.oriStockCode?.let { oriStockCode ->
                                fragment.filterText = oriStockCode
                                // The code is wrapped in brackets, so 0005 becomes [0005];
                                // Locale.US keeps the result independent of the device locale.
                                val stockCodes = String.format(Locale.US, "[%s]", oriStockCode)
                                val disposables = fragment.disposables ?: return@let
                                // "D" removes the stock from the folder
                                val request = api.updateWatchlistStock(folder, userId, "D", groupId, stockCodes)
                                    .observeOn(AndroidSchedulers.mainThread())
                                // Success and failure both report back to the fragment through
                                // CallbackHandler and are told apart only by the codes 16 and 15.
                                val retryMapper = FunctionMapper(RetryWhenFunction(3, 30L), 8)
                                val successHandler = CallbackHandler(fragment, 16)
                                val failHandler = CallbackHandler(fragment, 15)

                                // The request is subscribed on the io scheduler and observed on
                                // the main thread; adding it to the fragment's disposables ties
                                // its lifetime to that container.
                                disposables.add(
                                    request.retryWhen(retryMapper)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(successHandler, failHandler)
                                )
                            }
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the alert button: a null or empty stock name shows the delisted message, and a null
     * stock code silently does nothing.
     */
    class StockDetailListener(
        private val fragment: WatchlistFragment2,
        private val context: Context
    ) : PositionClickListener {
        override fun onClick(position: Int) {
            fragment.adapter?.let { adapter ->
                if (position < adapter.watchlist.size) {
                    val item = adapter.watchlist[position]
                    if (item.stockName.isNullOrEmpty()) {
                        fragment.showMessage(false, context.getString(R.string.delisted_stock))
                    } else {
                        val stockCode = item.stockCode ?: return
                        // The flag is set before sending, so it is already in place when any reply
                        // to request 2002 arrives.
                        fragment.hasPendingRefresh = true
                        WebSocketManager.handleMessage(ChartRequests.buildRequest(2002, listOf(stockCode)))
                    }
                }
            }
        }
    }

    /**
     * Opens TradeActivity with action B and the same three stock extras that OpenStockAction
     * passes.
     */
    class TradeActionListener(
        private val fragment: WatchlistFragment2,
        private val context: Context
    ) : PositionClickListener {
        override fun onClick(position: Int) {
            fragment.adapter?.let { adapter ->
                if (position < adapter.watchlist.size) {
                    val item = adapter.watchlist[position]
                    if (item.stockName.isNullOrEmpty()) {
                        fragment.showMessage(false, context.getString(R.string.delisted_stock))
                    } else if (item.stockIndex >= 0) {
                        val intent = Intent(context, TradeActivity::class.java)
                        intent.putExtra("STOCK_INDEX", item.stockIndex)
                        intent.putExtra("STOCK_CODE", item.stockCode)
                        intent.putExtra("STOCK_NAME", item.stockName)
                        intent.putExtra("ACTION", "B")
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Adds the buttons in the order remove, alert, trade; all three share one font size and differ
     * only in label, colour and listener.
     */
    override fun populateMenu(
        viewHolder: RecyclerView.ViewHolder,
        menuItems: MutableList<SwipeMenuItem>
    ) {
        menuItems.add(SwipeMenuItem(
            context,
            context.getString(R.string.remove),
            context.resources.getDimensionPixelSize(R.dimen.font_50px),
            ContextCompat.getColor(context, R.color.color16),
            RemoveFromFolderListener(fragment)))
        menuItems.add(SwipeMenuItem(
            context,
            context.getString(R.string.alert),
            context.resources.getDimensionPixelSize(R.dimen.font_50px),
            ContextCompat.getColor(context, R.color.color12),
            StockDetailListener(fragment, context)))
        menuItems.add(SwipeMenuItem(
            context,
            context.getString(R.string.trade),
            context.resources.getDimensionPixelSize(R.dimen.font_50px),
            ContextCompat.getColor(context, R.color.color1),
            TradeActionListener(fragment, context)))
    }
}
