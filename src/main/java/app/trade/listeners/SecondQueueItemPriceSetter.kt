/*
 * Callback that writes a QueueItem's price into the order price field, replacing any existing
 * text, exactly as QueueItemPriceSetter does.
 */
package app.trade.listeners

import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem
import com.evmenex.mystock.activities.ui.trade.TradeActivity

internal class SecondQueueItemPriceSetter(private val tradeActivity: TradeActivity) : (QueueItem) -> Unit {

    override fun invoke(queueItem: QueueItem) {
        tradeActivity.fragmentTradeBinding.orderPrice.setText(queueItem.price)
    }
}
