/*
 * Sends one paged chart request with code 103 for the owning fragment's stock index and
 * lastTrxIndex, but only when lastTrxIndex is non-zero and isLoading is false. isLoading is set
 * before sending, so further calls send nothing until something resets it.
 */
package app.stock

import app.socket.ChartRequests
import app.socket.WebSocketManager

class SubscribeOnceAction(private val owner: TradeDetailFragment) : Function0<Unit> {
    override fun invoke() {
        owner.apply {
            val trxIndex = lastTrxIndex
            if (trxIndex != 0) {
                if (!isLoading) {
                    isLoading = true
                    owner.run {
                        WebSocketManager.handleMessage(
                            ChartRequests.pagedRequest(
                                103, stockIndex, lastTrxIndex
                            )
                        )
                    }
                }
            }
        }
    }
}
