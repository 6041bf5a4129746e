/*
 * Checks the trade form of TradeActivity on a debounced click and, once every check passes, either
 * places the order or opens the trading PIN dialog. The checks run in a fixed order: expiry date,
 * then the order price (present, parseable, within limits), then the stop or trigger rules chosen
 * by orderType, then the quantity. Each failing check ends the handler, and most of them first
 * show a message through showMessage(false, …). All inputs come from the text fields of
 * fragmentTradeBinding and from activity state; the listener keeps no state of its own.
 */
package app.trade.listeners

import android.view.View
import app.format.IntegerConverter
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import java.util.Locale

internal class PlaceOrderClickListener(private val tradeActivity: TradeActivity) :
    DebouncedClickListener() {

    /**
     * Because the body runs inside with(tradeActivity), every return@with leaves the whole click
     * handler, so nothing after a failed check runs.
     */
    override fun onSafeClick(view: View) = with(tradeActivity) {
        // Set to true once the price checks pass, and set again after the stop/trigger and
        // quantity checks; the final placement step runs only when it is true.
        var proceed = false

        // When validity is 6, an expiry date must have been chosen; null and empty are both
        // rejected.
        if (validity == 6) {

            if (expiryDate.isNullOrEmpty()) {
                getString(com.evmenex.mystock.activities.R.string.unselected_expiry_date)
                    .let { showMessage(false, it) }

                return@with
            }
        }
        if (fragmentTradeBinding.orderPrice.text.isEmpty()) {
            getString(com.evmenex.mystock.activities.R.string.no_trade_price)
                .let { showMessage(false, it) }

            return@with
        }
        // orderType 1 uses the stopPrice field, so that field must be non-empty before its value
        // is parsed further down.
        if (orderType == 1 && fragmentTradeBinding.stopPrice.text.isEmpty()) {
            getString(com.evmenex.mystock.activities.R.string.no_stop_price)
                .let { showMessage(false, it) }

            return@with
        }

        // Text that does not parse as a Double shows "Invalid Order price." and returns before
        // validatePrice is called; a false result from validatePrice also ends the handler.
        if (!validatePrice(
                fragmentTradeBinding.orderPrice.text.toString().toDoubleOrNull() ?: run {
                    "Invalid %s price.".format(Locale.US, "Order")
                        .let { showMessage(false, it) }

                    return@with
                },
                "Order"
            )
        ) return@with

        // the entered price has to stay within the stock's price limits
        val orderPriceText = fragmentTradeBinding.orderPrice.text
        if (orderPriceText.trim().toString().isEmpty()) {
            "Invalid %s price.".format(Locale.US, "Order")
                .let { showMessage(false, it) }

            return@with
        }
        // The trimmed text is parsed again here, and this value is the one compared against the
        // limits.
        val enteredPrice = orderPriceText.trim().toString().toDouble()
        val maxPrice = tradeActivity.upperLimit?.toDouble() ?: 0.0
        val minPrice = tradeActivity.lowerLimit?.toDouble() ?: 0.0
        val upperLimit = tradeActivity.upperLimit
        val lowerLimit = tradeActivity.lowerLimit
        // The range check applies only when both limits are known. For example, with limits 1.50
        // and 2.50, 2.60 is rejected as above and 1.40 as below, while the bounds themselves pass
        // because the comparisons are strict.
        if (upperLimit != null && lowerLimit != null) {
            if (enteredPrice > maxPrice) {
                "Price entered is above limit. Maximum allowed is MYR %s".format(Locale.US, upperLimit)
                    .let { showMessage(false, it) }

                return@with
            } else if (enteredPrice < minPrice) {
                "Price entered is below limit. Minimum allowed is MYR %s".format(Locale.US, lowerLimit)
                    .let { showMessage(false, it) }

                return@with
            }
        }

        proceed = true

        // For orderType 1 the stopPrice field is validated under the label "Stop".
        if (orderType == 1) {
            if (!validatePrice(
                    fragmentTradeBinding.stopPrice.text.toString().toDoubleOrNull() ?: run {
                        getString(R.string.invalid_stop_price)
                            .let { showMessage(false, it) }

                        return@with
                    },
                    "Stop"
                )
            ) return@with

            // Parsing the stockPrice text can throw; any exception in this block shows the invalid
            // stop price message and ends the handler.
            try {
                val stopPrice = fragmentTradeBinding.stopPrice.text.toString().toDouble()
                val originalPrice = fragmentTradeBinding.orderPrice.text.toString().toDouble()
                val live = fragmentTradeBinding.stockPrice.text.toString().toDouble()
                // For tradeType "B" the order price must be at least the stop price, and the stop
                // must be above the live price. For example, live 2.00, stop 2.10 and order 2.15
                // passes. Other tradeType values skip these comparisons.
                if (tradeType == "B") {
                    if (originalPrice < stopPrice) { // buy order
                        getString(R.string.oprice_less_sprice)
                            .let { showMessage(false, it) }

                        return@with
                    } else if (stopPrice <= live) {
                        getString(R.string.sprice_less_lprice)
                            .let { showMessage(false, it) }

                        return@with
                    }
                } else if (tradeType == "S") {
                    // For tradeType "S" the order price must not exceed the stop price, and the
                    // stop must be below the live price.
                    if (originalPrice > stopPrice) { // sell order
                        getString(R.string.oprice_larger_sprice)
                            .let { showMessage(false, it) }

                        return@with
                    } else if (stopPrice >= live) {
                        getString(R.string.sprice_larger_lprice)
                            .let { showMessage(false, it) }

                        return@with
                    }
                }

                // The stop price must fall on a step that depends on its size, checked on the
                // price times 1000, rounded. From 10 up the step is 0.1: 12.35 gives 12350 % 100 =
                // 50 and is rejected, while 12.30 passes.
                var modulus = 0.0
                if (stopPrice >= 10) {
                    modulus = Math.round(stopPrice * 1000.toDouble()).toDouble()%100.toDouble()
                    if (modulus > 0) {
                        getString(R.string.invalid_stop_price)
                            .let { showMessage(false, it) }

                        return@with
                    }
                } else if(stopPrice >= 1) {
                    modulus = Math.round(stopPrice * 1000.toDouble()).toDouble()%10.toDouble()
                    if (modulus > 0) {
                        getString(R.string.invalid_stop_price)
                            .let { showMessage(false, it) }

                        return@with
                    }
                } else if(stopPrice == "0.000".toDouble()) {
                    getString(R.string.invalid_stop_price)
                        .let { showMessage(false, it) }

                    return@with
                } else {
                    modulus = Math.round(stopPrice * 1000.toDouble()).toDouble()%5.toDouble()
                    if (modulus > 0) {
                        getString(R.string.invalid_stop_price)
                            .let { showMessage(false, it) }

                        return@with
                    }
                }



                proceed = true
            } catch (ex: Exception) {
                getString(R.string.invalid_stop_price)
                    .let { showMessage(false, it) }

                return@with
            }
        }

        // orderType 2 reads the same stopPrice field but labels it "Trigger", and its price
        // relations are the reverse of those for orderType 1.
        if (orderType == 2) {
            if (!validatePrice(
                    fragmentTradeBinding.stopPrice.text.toString().toDoubleOrNull() ?: run {
                        getString(R.string.invalid_trigger_price)
                            .let { showMessage(false, it) }

                        return@with
                    },
                    "Trigger"
                )
            ) return@with

            try {
                val triggerPrice =
                    fragmentTradeBinding.stopPrice.text.toString().trim().toDouble()
                val originalPrice =
                    fragmentTradeBinding.orderPrice.text.toString().trim().toDouble()
                val live = fragmentTradeBinding.stockPrice.text.toString().trim().toDouble()
                // For a buy, the order price must not exceed the trigger, and the trigger must be
                // below the live price. For example, live 2.00, trigger 1.90 and order 1.85
                // passes.
                if (tradeType == "B") {
                    if (originalPrice > triggerPrice) { // buy order
                        getString(R.string.oprice_larger_tprice)
                            .let { showMessage(false, it) }

                        return@with
                    } else if (triggerPrice >= live) {
                        getString(R.string.tprice_larger_lprice)
                            .let { showMessage(false, it) }

                        return@with
                    }
                } else if (tradeType == "S") {
                    // For a sell, the order price must be at least the trigger, and the trigger
                    // must be above the live price.
                    if (originalPrice < triggerPrice) { // sell order
                        getString(R.string.oprice_less_tprice)
                            .let { showMessage(false, it) }

                        return@with
                    } else if (triggerPrice <= live) {
                        getString(R.string.tprice_less_lprice)
                            .let { showMessage(false, it) }

                        return@with
                    }
                }

                // The same size-based steps as for the stop price apply here: 0.1 from 10, 0.01
                // from 1, 0.005 below 1, and zero is rejected.
                var modulus = 0.0
                if (triggerPrice >= 10) {
                    modulus = Math.round(triggerPrice * 1000.toDouble()).toDouble()%100.toDouble()
                    if (modulus > 0) {
                        getString(R.string.invalid_trigger_price)
                            .let { showMessage(false, it) }

                        return@with
                    }
                } else if(triggerPrice >= 1) {
                    modulus = Math.round(triggerPrice * 1000.toDouble()).toDouble()%10.toDouble()
                    if (modulus > 0) {
                        getString(R.string.invalid_trigger_price)
                            .let { showMessage(false, it) }

                        return@with
                    }
                } else if(triggerPrice == "0.000".toDouble()) {
                    getString(R.string.invalid_trigger_price)
                        .let { showMessage(false, it) }

                    return@with
                } else {
                    modulus = Math.round(triggerPrice * 1000.toDouble()).toDouble()%5.toDouble()
                    if (modulus > 0) {
                        getString(R.string.invalid_trigger_price)
                            .let { showMessage(false, it) }

                        return@with
                    }
                }

                proceed = true
            } catch (ex: Exception) {
                // Any parse failure in the trigger block ends the handler without showing a
                // message.
                return@with
            }
        }

        if (fragmentTradeBinding.orderQuantity.text.isEmpty()) {
            getString(com.evmenex.mystock.activities.R.string.no_trade_quantity)
                .let { showMessage(false, it) }

            return@with
        }
        // modality 0 accepts quantities from 1 to 5000, and any other modality accepts 1 to 99.
        // For example, 150 passes under modality 0 but shows the odd-lot message otherwise.
        if (modality == 0) {
            if (fragmentTradeBinding.orderQuantity.text.toString().toInt() <= 5_000 && fragmentTradeBinding.orderQuantity.text.toString().toInt() != 0) proceed =
                true
            else {
                getString(R.string.invalid_boardlot)
                    .let { showMessage(false, it) }

                return@with
            }
        } else {
            if (fragmentTradeBinding.orderQuantity.text.toString().toInt() <= 99 && fragmentTradeBinding.orderQuantity.text.toString().toInt() != 0) proceed =
                true
            else {
                getString(R.string.invalid_oddlot)
                    .let { showMessage(false, it) }

                return@with
            }
        }

        if (proceed) {
            val pref = IntegerConverter.preferences
            // With skip_trading_pin set, a stored non-empty trading key sends the order straight
            // to placeOrder, and a null or empty key falls back to the PIN dialog. A null
            // logonData leads to neither step. Without the preference, the PIN dialog is always
            // shown.
            if (pref.getBoolean("skip_trading_pin", false)) {
                val wsm = WebSocketManager
                val logonData = wsm.logonData
                if (logonData != null) {
                    val tradingKey = logonData.tradingKey
                    if (tradingKey.isNullOrEmpty()) {
                        showTradingPinDialog(null)
                    } else {
                        hideKeyboard(tradeActivity)
                        // validity 0 and 6 call placeOrder with null, while 1 passes expiryDate;
                        // any other validity places nothing.
                        when (validity) {
                            0,
                            6 -> placeOrder(null)
                            1 -> placeOrder(expiryDate)
                        }
                    }
                }
            } else showTradingPinDialog(null)
        }
    }
}
