/*
 * Applies merged price groups to the trade-by-price list on the given looper. A message with what
 * 1001 and a list object replaces the adapter's groups and redraws every row. Any other message, a
 * detached fragment or a missing adapter leaves the list as it is.
 */
package app.stock

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmenex.mystock.activities.websocket.message.formatted.PriceGroupObj

class PriceListHandler(private val fragment: TradeByPriceFragment, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (!fragment.isDetached) {
            if (msg.what == 1001) {
                msg.obj?.also {
                    if (it is List<*>) {
                        (it as List<PriceGroupObj>).also { groups ->
                            fragment.adapter?.also { adapter ->
                                adapter.priceGroups = groups
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }
}
