/*
 * Checks the order form before submitting it. Price and quantity must both be filled, the price
 * must pass the activity's check, and modality "4" or "L" also needs a valid value in the stop
 * price field. Every failed step shows a message and stops submission. Only when all checks pass
 * is submitOrder called, and any exception it throws is shown instead of being propagated.
 */
package app.observer

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.order.OrderDetailsActivity

class SubmitOrderListener(val activity: OrderDetailsActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val fragmentOrderstatusDetailBinding = activity.fragmentOrderstatusDetailBinding
        var wasSuccessful = false
        if (fragmentOrderstatusDetailBinding.txtPrice.length() != 0) {
            val fragmentOrderstatusDetailBinding1 = activity.fragmentOrderstatusDetailBinding
            if (fragmentOrderstatusDetailBinding1.txtQuantity.length() != 0) {
                val fragmentOrderstatusDetailBinding2 = activity.fragmentOrderstatusDetailBinding
                // The label passed with the value tells isValidPrice which price is being checked.
                wasSuccessful = activity.isValidPrice(
                    fragmentOrderstatusDetailBinding2.txtPrice.text.toString().toDouble(),
                    "Order"
                )
                // The stop or trigger price is only checked once the order price is accepted
                if (wasSuccessful) {
                    // Modality "4" and modality "L" both read txtStopPrice. They differ only in
                    // the prompt and the label, which are stop for "4" and trigger for "L". Any
                    // other modality, or null order details, needs only the order price.
                    if (activity.orderDetails?.modality == "4") {
                        val fragmentOrderstatusDetailBinding3 = activity.fragmentOrderstatusDetailBinding
                        if (fragmentOrderstatusDetailBinding3.txtStopPrice.length() == 0) {
                            wasSuccessful = false
                            val oMessage = activity.getString(R.string.enter_stop_price)
                            activity.showMessage(false, oMessage)
                        } else {
                            val fragmentOrderstatusDetailBinding4 = activity.fragmentOrderstatusDetailBinding
                            wasSuccessful = activity.isValidPrice(
                                fragmentOrderstatusDetailBinding4.txtStopPrice.text.toString().toDouble(),
                                "Stop"
                            )
                        }
                    } else if (activity.orderDetails?.modality == "L") {
                        val fragmentOrderstatusDetailBinding3 = activity.fragmentOrderstatusDetailBinding
                        if (fragmentOrderstatusDetailBinding3.txtStopPrice.length() == 0) {
                            wasSuccessful = false
                            val oMessage = activity.getString(R.string.enter_trigger_price)
                            activity.showMessage(false, oMessage)
                        } else {
                            val fragmentOrderstatusDetailBinding4 = activity.fragmentOrderstatusDetailBinding
                            wasSuccessful = activity.isValidPrice(
                                fragmentOrderstatusDetailBinding4.txtStopPrice.text.toString().toDouble(),
                                "Trigger"
                            )
                        }
                    }
                }
            } else {
                val oMessage = activity.getString(R.string.enter_price_qty)
                activity.showMessage(false, oMessage)
                wasSuccessful = false
            }
        } else {
            val oMessage = activity.getString(R.string.enter_price_qty)
            activity.showMessage(false, oMessage)
            wasSuccessful = false
        }
        // This point is reached only if every applicable check above left wasSuccessful true.
        if (wasSuccessful) {
            // Exceptions from submitOrder are printed, shown to the user and not rethrown, so
            // the click does not crash the screen.
            try {
                OrderDetailsActivity.submitOrder(activity)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                activity.showMessage(false, e.localizedMessage ?: e.toString())
            }
        }
    }
}
