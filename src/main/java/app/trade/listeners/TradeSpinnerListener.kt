/*
 * Reacts to a spinner selection by storing the position as the activity's modality and resetting
 * order type and validity to 0, with the order type label set back to limit and day and the stop
 * price hidden. Position 0 selects the board-lot hint and view, and any other position selects the
 * odd-lot ones. Market depth is then refreshed with a forced update.
 */
package app.trade.listeners

import android.view.View
import android.widget.AdapterView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.trade.TradeActivity
import java.util.Locale

class TradeSpinnerListener(private val activity: TradeActivity): AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.modality = position
        activity.orderType = 0
        activity.validity = 0
        activity.fragmentTradeBinding.stopPriceLayout.visibility = View.GONE
        activity.fragmentTradeBinding.orderType.text = String.format(
            Locale.US, "%s (%s)", activity.getString(R.string.limit),
            activity.getString(R.string.label_day))
        if (activity.modality == 0) {
            activity.fragmentTradeBinding.orderQuantity.hint = activity.getString(R.string.quantity_label)
        } else {
            activity.fragmentTradeBinding.orderQuantity.hint = activity.getString(R.string.quantity_odd_label)
        }
        activity.updateMarketDepth(forceUpdate = true, bidInterested = true)
        if (activity.modality == 0) {
            activity.updateBoardLotView()
        } else {
            activity.updateOddLotView()
        }
    }

    /**
     * Clearing the selection leaves the current settings unchanged.
     */
    override fun onNothingSelected(adapter: AdapterView<*>?) {

    }
}
