/*
 * Shows a market summary with a pie chart and labelled values. onCreateView binds every required
 * child view into a MarketSummaryBinding, or throws if one is missing. onViewCreated restores
 * position, configures the chart and starts observing the socket's market summary data for the
 * view's lifetime, and onDestroyView drops the binding. position survives recreation through the
 * saved state and can be set by the fragment's arguments.
 */
package app.market.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.MarketSummaryBinding
import app.observers.UpdateObserver
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description

class OverviewMarketFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it with !!.
     */
    @JvmField var binding: MarketSummaryBinding? = null

    /**
     * Read and written under the key Position in both the saved state and the arguments.
     */
    @JvmField var position = DEFAULT_POSITION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.overview_market_item_view, container, false)
        // Id of the view being looked up, reported when it is missing from the layout
        var missingId = R.id.buyrate
        // A failed lookup leaves the run block with missingId naming that view, so the exception
        // below reports the first missing id. When all views are found, the function returns root
        // from inside the block.
        run {
            val buyRateLabel = ViewBindings.findChildViewById<TextView>(view, R.id.buyrate) ?: return@run
            missingId = R.id.buyrate_val
            val buyRateValue = ViewBindings.findChildViewById<TextView>(view, R.id.buyrate_val) ?: return@run
            missingId = R.id.down
            val downLabel = ViewBindings.findChildViewById<TextView>(view, R.id.down) ?: return@run
            missingId = R.id.down_val
            val downValue = ViewBindings.findChildViewById<TextView>(view, R.id.down_val) ?: return@run
            missingId = R.id.pie_chart
            val pieChart = ViewBindings.findChildViewById<PieChart>(view, R.id.pie_chart) ?: return@run
            missingId = R.id.suspended
            val suspendedLabel = ViewBindings.findChildViewById<TextView>(view, R.id.suspended) ?: return@run
            missingId = R.id.suspended_val
            val suspendedValue = ViewBindings.findChildViewById<TextView>(view, R.id.suspended_val) ?: return@run
            missingId = R.id.unchange
            val unchangedLabel = ViewBindings.findChildViewById<TextView>(view, R.id.unchange) ?: return@run
            missingId = R.id.unchange_val
            val unchangedValue = ViewBindings.findChildViewById<TextView>(view, R.id.unchange_val) ?: return@run
            missingId = R.id.untrade
            val untradedLabel = ViewBindings.findChildViewById<TextView>(view, R.id.untrade) ?: return@run
            missingId = R.id.untrade_val
            val untradedValue = ViewBindings.findChildViewById<TextView>(view, R.id.untrade_val) ?: return@run
            // This label is found by the appcompat library's up id, not by an id from the app's
            // own R.
            missingId = androidx.appcompat.R.id.up
            val upLabel = ViewBindings.findChildViewById<TextView>(view, androidx.appcompat.R.id.up) ?: return@run
            missingId = R.id.up_val
            val upValue = ViewBindings.findChildViewById<TextView>(view, R.id.up_val) ?: return@run
            missingId = R.id.value
            val valueLabel = ViewBindings.findChildViewById<TextView>(view, R.id.value) ?: return@run
            missingId = R.id.value_val
            val valueAmount = ViewBindings.findChildViewById<TextView>(view, R.id.value_val) ?: return@run
            missingId = R.id.volume
            val volumeLabel = ViewBindings.findChildViewById<TextView>(view, R.id.volume) ?: return@run
            missingId = R.id.volume_val
            val volumeValue = ViewBindings.findChildViewById<TextView>(view, R.id.volume_val) ?: return@run
            // The layout's root must be a LinearLayout, or this cast throws.
            val root = view as LinearLayout
            binding = MarketSummaryBinding(
                root,
                buyRateLabel, buyRateValue, downLabel, downValue, pieChart,
                suspendedLabel, suspendedValue, unchangedLabel, unchangedValue, untradedLabel,
                untradedValue, upLabel, upValue, valueLabel, valueAmount,
                volumeLabel, volumeValue
            )
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not keep them after its view is destroyed.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("Position", position)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let {
            // getInt gives 0 when the key is absent.
            position = it.getInt("Position")
        }

        // Configure PieChart
        binding!!.chart.apply {
            setUsePercentValues(true)
            setDrawHoleEnabled(true)
            setHoleColor(Color.WHITE)
            setHoleRadius(58f)
            setTouchEnabled(false)
            description = Description().apply { text = "" }
            legend.isEnabled = false
        }

        // Parse position from arguments
        arguments?.let {
            // Arguments are read after saved state, so they win when both exist: a saved 3 with an
            // argument of 1 ends as 1.
            position = it.getInt("Position")
        }

        // Observe WebSocket data
        WebSocketManager.liveData?.marketSummary?.observe(viewLifecycleOwner, UpdateObserver(this, 1))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
