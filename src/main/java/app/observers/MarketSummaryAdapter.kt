/*
 * Binds a list of market summary records into expandable rows showing stock counts by state,
 * trading totals, a buy rate coloured by threshold and a five-slice pie chart of the counts.
 * Expansion state lives in selectedSectors, keyed by sector code. A tap on a row's name rewrites
 * that map and rebinds every row, and onBindViewHolder reads the map to show or hide the bottom
 * layer. Colours and the chart depend on the context captured when holders are created.
 */
package app.observers

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.core.state.ViewInflateUtil
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.DBMktSummaryObj
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

/**
 * markets is read directly by getItemCount, binding and the click handlers, so a caller that
 * changes or reassigns it has to notify the adapter for the rows to follow.
 */
class MarketSummaryAdapter(@JvmField var markets: List<DBMktSummaryObj>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Called with the row's record when its navigation icon is tapped; while null, the tap does
     * nothing.
     */
    @JvmField var itemClickListener: ((DBMktSummaryObj) -> Unit)? = null
    /**
     * Set from the parent each time a holder is created; while it is null, binding skips text
     * colouring and the chart.
     */
    var context: Context? = null
    /**
     * Expansion flags by sector code; at most one entry is ever true, and a code missing from the
     * map counts as collapsed.
     */
    var selectedSectors: HashMap<Int, Boolean> = HashMap()

    init {
        // Sector code 0 starts expanded; other codes get a key only when their row is first
        // tapped.
        selectedSectors[0] = true
    }

    inner class MarketViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val upLabel: TextView = itemView.findViewById(R.id.up_lbl)
        val downLabel: TextView = itemView.findViewById(R.id.down_lbl)
        val unchangeLabel: TextView = itemView.findViewById(R.id.unchange_lbl)
        val untradeLabel: TextView = itemView.findViewById(R.id.untrade_lbl)
        val suspendLabel: TextView = itemView.findViewById(R.id.suspend_lbl)
        val pieChart: PieChart = itemView.findViewById(R.id.pie_chart)
        val volumeValue: TextView = itemView.findViewById(R.id.volume_val)
        val valueValue: TextView = itemView.findViewById(R.id.value_val)
        val transValue: TextView = itemView.findViewById(R.id.trans_val)

        val brateValue: TextView = itemView.findViewById(R.id.brate_val)
        val marketCapValue: TextView = itemView.findViewById(R.id.market_cap_val)
        val counterValue: TextView = itemView.findViewById(R.id.counter_val)
        val sectorName: TextView = itemView.findViewById(R.id.sectorName)
        val bottomLayer: LinearLayout = itemView.findViewById(R.id.bottom_layer)

        init {
            val navi_icon: ImageView = itemView.findViewById(R.id.navi_icon)

            // Slices are drawn as shares of the total, around a white centre hole of 58 percent of
            // the radius.
            pieChart.setUsePercentValues(true)
            pieChart.setDrawHoleEnabled(true)
            pieChart.setHoleColor(Color.WHITE)
            pieChart.setHoleRadius(58f)
            pieChart.setTouchEnabled(false) // disable interaction

            val description = Description()
            description.text = ""
            pieChart.description = description
            pieChart.legend.isEnabled = false
            // Tapping the name expands this row's details and collapses all others
            sectorName.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // adapterPosition is -1 while the holder has no position, and the list may
                    // have shrunk since binding, so both bounds are checked before indexing.
                    val position = adapterPosition
                    if (position >= 0 && position < markets.size) {
                        val market = markets[position]
                        // Tapping an expanded row clears every flag, which collapses it; tapping
                        // any other row clears every flag and then sets its own, so opening one
                        // row closes the one that was open.
                        if (selectedSectors[market.sectorCode] == true) {
                            selectedSectors.forEach { (key, _) ->
                                selectedSectors[key] = false
                            }
                        } else {
                            selectedSectors.forEach { (key, _) ->
                                selectedSectors[key] = false
                            }
                            selectedSectors[market.sectorCode] = true
                        }
                        // All rows are rebound because one tap can change the state of two rows.
                        notifyDataSetChanged()
                    }
                }

            })
            navi_icon.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    val position = adapterPosition
                    if (position >= 0 && position < markets.size) {
                        val market = markets[position]
                        itemClickListener?.invoke(market)
                    }
                }

            })
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored for onBindViewHolder, which needs a Context to resolve colour resources.
        context = parent.context
        val itemView = ViewInflateUtil.inflateView(
            parent,
            R.layout.market_list_item_view,
            parent, false
        )
        return MarketViewHolder(itemView)
    }

    /**
     * Resets the holder, copies each non-null text field, then sets the buy-rate colour, the
     * expansion state and the pie data for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mktHolder = holder as MarketViewHolder
        val item = markets[position]
        mktHolder.apply {
            // A recycled holder may still be expanded from an earlier row, so the layer is hidden
            // first and shown again only for an expanded sector.
            bottomLayer.visibility = View.GONE

            item.mktName?.let { sectorName.text = it }
            item.stksUp?.let { upLabel.text = it }
            item.stksDown?.let { downLabel.text = it }
            item.stksUnchged?.let { unchangeLabel.text = it }
            item.stksUntrade?.let { untradeLabel.text = it }
            item.stksSuspended?.let { suspendLabel.text = it }

            item.totalVolume?.let { volumeValue.text = it }
            item.totalValue?.let { valueValue.text = it }
            item.marketCap?.let { marketCapValue.text = it }
            item.transaction?.let { transValue.text = it }

            item.counter?.let { counterValue.text = it }
            item.buyRate?.let { brateValue.text = it }
            context?.let {
                // A buy rate of 50 or more uses color5, the up slice colour; 49 uses color6, the
                // down slice colour.
                if (item.buyRateInt >= 50) {
                    brateValue.setTextColor(ContextCompat.getColor(it, R.color.color5))
                } else {
                    brateValue.setTextColor(ContextCompat.getColor(it, R.color.color6))
                }
            }
            // A missing key gives null and leaves the layer hidden, the same as false.
            selectedSectors[item.sectorCode]?.let {
                if (it)
                    bottomLayer.visibility = View.VISIBLE
            }

            pieChart.apply {
                this@MarketSummaryAdapter.context?.let { ctx ->

                    val total = item.stksUpInt + item.stksDownInt +
                            item.stksUnchgedInt + item.stksUntradeInt + item.stksSuspendedInt

                    val entries = ArrayList<PieEntry>()
                    val colours = ArrayList<Int>()

                    // Each count becomes its share of the sum: with 30 up, 10 down, 5 unchanged, 3
                    // untraded and 2 suspended, the total is 50, which gives 60, 20, 10 and 6.
                    val upPercent = (item.stksUpInt.toFloat().div(total.toFloat())).times(100f)
                    val downPercent = (item.stksDownInt.toFloat().div(total.toFloat())).times(100f)
                    val unchangePercent =
                        (item.stksUnchgedInt.toFloat().div(total.toFloat())).times(100f)
                    val untradePercent =
                        (item.stksUntradeInt.toFloat().div(total.toFloat())).times(100f)
                    // Suspended takes the remainder, 100 - 96 = 4 in the example, so the five
                    // slices add up to 100 despite float rounding.
                    val suspendPercent = 100f - upPercent - downPercent - unchangePercent -
                            untradePercent

                    entries.add(PieEntry(upPercent, ""))
                    entries.add(PieEntry(downPercent, ""))
                    entries.add(PieEntry(unchangePercent, ""))
                    entries.add(PieEntry(untradePercent, ""))
                    entries.add(PieEntry(suspendPercent, ""))

                    // Colours pair with the entries by index, so adding or reordering one list
                    // needs the same change in the other.
                    colours.add(ContextCompat.getColor(ctx, R.color.color5))
                    colours.add(ContextCompat.getColor(ctx, R.color.color6))
                    colours.add(ContextCompat.getColor(ctx, R.color.color13))
                    colours.add(ContextCompat.getColor(ctx, R.color.color14))
                    colours.add(ContextCompat.getColor(ctx, R.color.color9))

                    val dataset = PieDataSet(entries, "")
                    dataset.setDrawValues(false)
                    dataset.colors = colours
                    this.data = PieData(dataset)
                    this.invalidate() // refresh the pie chart
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return markets.size
    }


}
