package app.trade.listeners

import io.reactivex.rxjava3.functions.Consumer
import com.evmenex.mystock.activities.ui.trade.TradeActivity

/**
 * Error side of OrderActionConsumer, with the same type: 0 order status list, 1 cancellation.
 * Either failure hides the progress and shows the connection error.
 */
class OrderErrorConsumer(private val activity: TradeActivity, private val type: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        TradeActivity.onConnectFailed(activity, error)
    }
}
