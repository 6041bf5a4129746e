/*
 * Handles order-status and order-cancellation responses for the trade screen, choosing the parser
 * by the type given at construction: 0 expects an order status response, and any other value
 * expects a cancellation response. Both read a flag, treat "1" as success and otherwise show a
 * non-empty server message. A successful status passes its status text to the activity on the
 * activity's coroutine scope. A successful cancellation shows a dialog chosen from a
 * star-separated result and then schedules a delayed summary refresh.
 */
package app.trade.listeners

import io.reactivex.rxjava3.functions.Consumer
import com.evmenex.mystock.activities.pojo.response.RespOrderCancellation
import com.evmenex.mystock.activities.pojo.response.RespOrderStatus
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import kotlinx.coroutines.launch

class OrderActionConsumer(private val activity: TradeActivity, private val type: Int): Consumer<Any> {

    override fun accept(resp: Any) {
        when (type) {
            0 -> {
                // The cast throws if the response class does not match the type chosen at
                // construction.
                val respOrderStatus = resp as RespOrderStatus

                respOrderStatus.flag?.let { flag ->
                    if (flag == "1") {
                        respOrderStatus.orderStatus?.status?.let { value ->
                            println("resp $value")
                            activity.scope.launch {
                                activity.processOrderStatus(value)
                            }
                        }
                    } else respOrderStatus.msg?.let {
                        if (it.isNotEmpty()) {
                            activity.showMessage(false, it)
                        }
                    }
                }
            }
            else -> {
                val respCancelOrder = resp as RespOrderCancellation
                activity.hideProgress()
                respCancelOrder.flag?.let { flag ->
                    if (flag == "1") {
                        respCancelOrder.cancelOrder?.content?.let { value ->
                            println("resp $value")
                            // Commas are removed before splitting on '*', so the second field is
                            // the result code; for example "a*2*done" shows "Cancel instruction is
                            // sent. done".
                            val data = value.replace(",", "")
                            val contents = data.split("*")
                            if (contents[1] == "1") {
                                activity.showOrderSuccessDialog("Cancel instruction is sent.")
                            } else if (contents[1] == "2") {
                                activity.showOrderSuccessDialog(
                                    "Cancel instruction is sent. ${if (contents.size > 2) contents[2] else ""}")
                            } else if (contents.size > 2) {
                                if (contents[2].isNotEmpty()) {
                                    activity.showErrorDialog("Cancel failed. ${contents[2]}")
                                } else {
                                    activity.showErrorDialog("Cancel failed. ")
                                }
                            } else {
                                activity.showErrorDialog("Cancel failed. ")
                            }
                            // This runs after every outcome of a success flag, including a failed
                            // cancel, so the summary refreshes three seconds later either way.
                            activity.scope.launch {
                                CancelRefreshCoroutine(activity).refresh()
                            }
                        }
                    } else respCancelOrder.msg?.let {
                        if (it.isNotEmpty()) {
                            activity.showMessage(false, it)
                        }
                    }
                }
            }
        }
    }
}
