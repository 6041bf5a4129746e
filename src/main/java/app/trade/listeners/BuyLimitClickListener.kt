/*
 * Switches the trade form to a buy limit order valid for the day. It relabels the order type,
 * shows the trading limit and prefills the price from the top of the sell depth. It then sets the
 * activity's order state and refreshes the buttons and the depth.
 */
package app.trade.listeners

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.trade.TradeActivity

class BuyLimitClickListener(
    private val activity: TradeActivity
) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        val binding = activity.fragmentTradeBinding

        binding.orderType.text = String.format(
            java.util.Locale.US, "%s (%s)",
            activity.getString(R.string.limit),
            activity.getString(R.string.label_day)
        )

        binding.tradingLimit.text = activity.getString(R.string.trading_limit)
        // A null or empty limit shows the placeholder, so the field never reads "MYR null" or a
        // bare "MYR ".
        if (activity.tradingLimit.isNullOrEmpty())
            binding.tradingLimitVal.text = activity.getString(R.string.empty_val)
        else
            binding.tradingLimitVal.text = String.format(
                java.util.Locale.US, "MYR %s",
                activity.tradingLimit
            )

        // The price stays unchanged when the sell adapter is null or has no rows; otherwise the
        // first row's price is used.
        activity.sellDepthAdapter?.let { adapter ->
            if (adapter.items.isNotEmpty()) {
                val topCell = adapter.items.first()
                binding.orderPrice.setText(topCell.price)
            }
        }

        activity.orderType = 0
        activity.validity = 0
        activity.tradeType = "B"

        binding.stopPriceLayout.visibility = View.GONE
        activity.updateActionButtons()
        activity.updateMarketDepth(false, false)
    }
}
