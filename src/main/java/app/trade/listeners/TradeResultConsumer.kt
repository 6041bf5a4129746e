/*
 * Applies trade-screen responses for available quantity, trading limit or a new order, selected by
 * the type given at construction: 0, 1, or any other value. Each branch ignores the response once
 * the activity is finishing, hides progress, and treats flag "1" as success, otherwise showing the
 * server message. Quantity and limit are stored on the activity but shown in the shared limit
 * field only for the matching side, sell or buy. A new-order reply is comma-stripped and split on
 * '*', and its result code decides whether an order preview dialog opens or a message is shown,
 * with the stored trading key cleared where a trading PIN must be entered again.
 */
package app.trade.listeners

import io.reactivex.rxjava3.functions.Consumer
import app.format.IntegerConverter
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.order.Confirmation
import com.evmenex.mystock.activities.pojo.response.RespAvailTradingLimit
import com.evmenex.mystock.activities.pojo.response.RespAvailableQty
import com.evmenex.mystock.activities.pojo.response.RespNewOrder
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class TradeResultConsumer(private val activity: TradeActivity, private val type: Int): Consumer<Any> {
    override fun accept(resp: Any) {
        when (type) {
            0 -> {
                // A response of another class makes this cast throw, so the type must match the
                // subscribed request.
                val respAvailableQty = resp as RespAvailableQty

                if (!activity.isFinishing) {
                    activity.hideProgress()
                    respAvailableQty.flag?.let { flag ->
                        if (flag == "1") {
                            respAvailableQty.availableQty?.qty?.let {
                                activity.availableQty = it
                                // Both values share one label, so the quantity appears only while
                                // selling; it is still stored when buying.
                                if (activity.tradeType == "S") {
                                    activity.fragmentTradeBinding.tradingLimitVal.text = "$it"
                                }
                            }
                        } else {
                            respAvailableQty.msg?.let {
                                activity.showMessage(false, it)
                            }
                        }
                    }
                }
            }
            1 -> {
                val respTradingLimit = resp as RespAvailTradingLimit

                if (!activity.isFinishing) {
                    activity.hideProgress()
                    respTradingLimit.flag?.let { flag ->
                        if (flag == "1") {
                            respTradingLimit.respTradingLimit?.limit?.let {
                                activity.tradingLimit = it
                                // Buying shows the limit with an MYR prefix; for example, 5000
                                // becomes "MYR 5000".
                                if (activity.tradeType == "B") {
                                    activity.fragmentTradeBinding.tradingLimitVal.text = "MYR $it"
                                }
                            }
                        } else {
                            respTradingLimit.msg?.let {
                                activity.showMessage(false, it)
                            }
                        }
                    }
                }
            }
            else -> {
                val respNewOrder = resp as RespNewOrder

                if (!activity.isFinishing) {
                    activity.hideProgress()
                    respNewOrder.flag?.let { flag ->
                        if (flag == "1") {
                            respNewOrder.newOrder?.content?.let { value ->
                                println("New Order Resp $value")
                                val data = value.replace(",", "")
                                // A reply that is empty after comma removal shows nothing at all.
                                if (data.isNotEmpty()) {
                                    val contents = data.split("*")
                                    val confirmation = Confirmation()
                                    WebSocketManager.logonData?.userId?.let {
                                        confirmation.userId = it
                                    }
                                    // Code 1 is accepted, and the third field is the confirmation
                                    // token passed to the preview dialog.
                                    if (contents[1] == "1") {
                                        val skipPin = IntegerConverter.preferences.getBoolean("skip_trading_pin", false)
                                        // Unless the user has chosen to skip the trading PIN, the
                                        // stored trading key is cleared so it is not reused for a
                                        // later order.
                                        if (!skipPin) {
                                            WebSocketManager.logonData?.tradingKey = null
                                        }
                                        confirmation.token = contents[2]
                                        activity.showOrderPreviewDialog(confirmation)
                                    } else if (contents[1] == "2") {
                                        val skipPin = IntegerConverter.preferences.getBoolean("skip_trading_pin", false)
                                        if (!skipPin) {
                                            WebSocketManager.logonData?.tradingKey = null
                                        }
                                        confirmation.token = contents[2]
                                        confirmation.remarks = contents[3]
                                        if (confirmation.remarks.isNullOrBlank()) {
                                            activity.showOrderPreviewDialog(confirmation)
                                        } else {
                                            // Remarks containing the short_of text, in any letter
                                            // case, are shown as a message instead of opening the
                                            // preview.
                                            if (confirmation.remarks!!.contains(activity.getString(R.string.short_of), true)) {
                                                activity.showMessage(false, confirmation.remarks!!)
                                            } else {
                                                activity.showOrderPreviewDialog(confirmation)
                                            }
                                        }
                                    } else if (contents[2] == activity.getString(R.string.error_nontrading_day)) {
                                        activity.showMessage(false, activity.getString(R.string.next_tradingday_order))
                                    } else if (contents[2] == activity.getString(R.string.error_expired)) {
                                        activity.showMessage(false, activity.getString(R.string.next_day_order))
                                    } else if (contents[2] == activity.getString(R.string.invalid_tradingpin)) {
                                        activity.showMessage(false, contents[2])
                                        // An invalid PIN clears the stored trading key regardless
                                        // of the skip setting.
                                        WebSocketManager.logonData?.tradingKey = null
                                    } else {
                                        activity.showMessage(false, contents[2])
                                    }
                                }
                            }
                        } else {
                            respNewOrder.msg?.let {
                                activity.showMessage(false, it)
                            }
                        }
                    }
                }
            }
        }
    }
}
