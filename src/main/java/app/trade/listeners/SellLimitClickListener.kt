/*
 * Switches the trade form to a sell limit order valid for the day. It relabels the order type,
 * shows the available quantity and prefills the price from the top of the buy depth. It then sets
 * the activity's order state and refreshes the buttons and the depth.
 */
package app.trade.listeners

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class SellLimitClickListener(
    private val activity: TradeActivity
) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        val binding = activity.fragmentTradeBinding
        binding.orderType.text = String.format(
            java.util.Locale.US, "%s (%s)",
            activity.getString(R.string.limit),
            activity.getString(R.string.label_day)
        )

        binding.tradingLimit.text = activity.getString(R.string.available_qty)
        // A null or empty quantity shows the placeholder; otherwise the raw value is shown with no
        // currency prefix, unlike the buy side.
        if (activity.availableQty.isNullOrEmpty())
            binding.tradingLimitVal.text = activity.getString(R.string.empty_val)
        else
            binding.tradingLimitVal.text = activity.availableQty

        activity.buyDepthAdapter?.let { adapter ->
            if (adapter.items.isNotEmpty()) {
                val topCell = adapter.items.first()
                binding.orderPrice.setText(topCell.price)
            }
        }

        activity.orderType = 0
        activity.validity = 0
        activity.tradeType = "S"

        binding.stopPriceLayout.visibility = View.GONE
        activity.updateActionButtons()
        activity.updateMarketDepth(false, false)
    }
}
