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
        // Same header format as the buy limit listener, with Locale.US.
        binding.headerText.text = String.format(
            java.util.Locale.US, "%s (%s)",
            activity.getString(R.string.limit),
            activity.getString(R.string.label_day)
        )

        binding.taxLabel.text = activity.getString(R.string.available_qty)
        // A null or empty quantity shows the placeholder. Otherwise the value is shown as given,
        // unprefixed.
        if (activity.availableQuantity.isNullOrEmpty())
            binding.discountLabel.text = activity.getString(R.string.empty_val)
        else
            binding.discountLabel.text = activity.availableQuantity

        // Mirrors the buy side: the price comes from the first buy depth row, when one exists.
        activity.buyDepthAdapter?.let { adapter ->
            if (adapter.items.isNotEmpty()) {
                val topCell = adapter.items.first()
                binding.firstFormEditText.setText(topCell.price)
            }
        }

        activity.orderType = 0
        activity.validity = 0
        // "S" marks the sell side; the buy limit listener sets "B".
        activity.tradeType = "S"

        binding.footerLayout.visibility = View.GONE
        activity.updateActionButtons()
        activity.updateMarketDepth(false, false)
    }
}
