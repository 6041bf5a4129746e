/*
 * Callback that writes a QueueItem's price into the trade screen's order price field, replacing
 * whatever text was already there.
 */
package app.trade.listeners

import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem
import com.evmenex.mystock.activities.ui.trade.TradeActivity

internal class QueueItemPriceSetter(private val tradeActivity: TradeActivity) : (QueueItem) -> Unit {
    override fun invoke(queueItem: QueueItem) {
        tradeActivity.fragmentTradeBinding.orderPrice.setText(queueItem.price)
    }
}
