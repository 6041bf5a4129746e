package app.trade.listeners

import io.reactivex.rxjava3.functions.Consumer
import com.evmenex.mystock.activities.ui.trade.TradeActivity

/**
 * Error side of TradeResultConsumer, with the same type: 0 available quantity, 1 trading limit,
 * 2 new order. Each failure ends the same way: progress hidden and the connection error shown.
 */
class TradeErrorConsumer(private val activity: TradeActivity, private val type: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        TradeActivity.onConnectFailed(activity, error)
    }
}
