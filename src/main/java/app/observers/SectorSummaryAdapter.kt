/*
 * Binds a mutable list of sector summary records into expandable rows with stock counts by state,
 * trading totals, a buy rate coloured by threshold and a five-slice pie chart of the counts.
 * Expansion state lives in selectedSectors, keyed by sector code and filled with false for every
 * record at construction, so all rows start collapsed. A tap on a sector name rewrites that map
 * and rebinds every row. Taps on the five count labels report the record with a state index from 0
 * to 4 through subItemClickListener, and the navigation icon reports the record through
 * itemClickListener.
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
import com.evmenex.mystock.activities.pojo.marketsummary.MktSummaryItem
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

/**
 * items is read directly by getItemCount, binding and every click handler, so any change to it
 * must be followed by a notify call for the rows to update.
 */
class SectorSummaryAdapter(val items: MutableList<MktSummaryItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the row's record when its navigation icon is tapped; while null, the tap is
     * ignored.
     */
    @JvmField var itemClickListener: ((MktSummaryItem) -> Unit)? = null
    /**
     * Receives the row's record plus 0 for up, 1 for down, 2 for unchanged, 3 for untraded or 4
     * for suspended, the same order as the pie slices.
     */
    @JvmField var subItemClickListener: ((MktSummaryItem, Int) -> Unit)? = null
    /**
     * Set on each holder creation; while it is null, binding leaves the text colour and the chart
     * untouched.
     */
    var context: Context? = null
    /**
     * Expansion flags by sector code; at most one entry is true at any time.
     */
    var selectedSectors: HashMap<Int, Boolean> = HashMap()

    init {
        // Seeds a false flag per record, so codes of records added later get a key only when first
        // tapped; records with the same code share one flag and expand together.
        items.forEach {
            selectedSectors[it.sectorCode] = false
        }
    }

    inner class SectorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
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

            // Slices are shares of the total, drawn around a white hole of 58 percent of the
            // radius; the empty description and hidden legend leave only the ring.
            pieChart.setUsePercentValues(true)
            pieChart.setDrawHoleEnabled(true)
            pieChart.setHoleColor(Color.WHITE)
            pieChart.setHoleRadius(58f)

            val description = Description()
            description.text = ""
            pieChart.description = description
            pieChart.legend.isEnabled = false
            pieChart.setTouchEnabled(false) // disable interaction

            // Tapping the name expands this row's details and collapses all others
            sectorName.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // Both bounds are checked because adapterPosition is -1 while the holder has
                    // no position, and the list may have shrunk since the last bind.
                    val position = adapterPosition
                    if (position >= 0 && position < items.size) {
                        val item = items[position]
                        // An expanded row collapses when tapped; any other row clears all flags
                        // and then sets its own, which closes whichever row was open.
                        if (selectedSectors[item.sectorCode] == true) {
                            selectedSectors.forEach { (key, _) ->
                                selectedSectors[key] = false
                            }
                        } else {
                            selectedSectors.forEach { (key, _) ->
                                selectedSectors[key] = false
                            }
                            selectedSectors[item.sectorCode] = true
                        }
                        // A full rebind is needed because one tap can change two rows.
                        notifyDataSetChanged()
                    }
                }

            })
            // Each count label reports its own state index, so swapping these handlers would
            // change what the listener receives for a tap.
            upLabel.setOnClickListener(object : DebouncedClickListener() {

                override fun onSafeClick(v: View) {
                    val position = adapterPosition
                    if (position >= 0 && position < items.size) {
                        val item = items[position]
                        subItemClickListener?.invoke(item, 0)
                    }
                }

            })

            downLabel.setOnClickListener(object : DebouncedClickListener() {

                override fun onSafeClick(v: View) {
                    val position = adapterPosition
                    if (position >= 0 && position < items.size) {
                        val item = items[position]
                        subItemClickListener?.invoke(item, 1)
                    }
                }

            })
            unchangeLabel.setOnClickListener(object : DebouncedClickListener() {

                override fun onSafeClick(v: View) {
                    val position = adapterPosition
                    if (position >= 0 && position < items.size) {
                        val item = items[position]
                        subItemClickListener?.invoke(item, 2)
                    }
                }

            })
            untradeLabel.setOnClickListener(object : DebouncedClickListener() {

                override fun onSafeClick(v: View) {
                    val position = adapterPosition
                    if (position >= 0 && position < items.size) {
                        val item = items[position]
                        subItemClickListener?.invoke(item, 3)
                    }
                }

            })
            suspendLabel.setOnClickListener(object : DebouncedClickListener() {

                override fun onSafeClick(v: View) {
                    val position = adapterPosition
                    if (position >= 0 && position < items.size) {
                        val item = items[position]
                        subItemClickListener?.invoke(item, 4)
                    }
                }

            })
            navi_icon.setOnClickListener(object : DebouncedClickListener() {

                override fun onSafeClick(v: View) {
                    val position = adapterPosition
                    if (position >= 0 && position < items.size) {
                        val item = items[position]
                        itemClickListener?.invoke(item)
                    }
                }

            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored for onBindViewHolder, which needs it to resolve colour resources.
        context = parent.context
        val itemView = ViewInflateUtil.inflateView(
            parent,
            R.layout.market_list_item_view,
            parent, false
        )
        return SectorViewHolder(itemView)
    }

    /**
     * Hides the details layer, copies each non-null text field, colours the buy rate, reapplies
     * the expansion flag and rebuilds the pie data for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sectorViewHolder = holder as SectorViewHolder

        val item = items[position]
        sectorViewHolder.apply {
            // A recycled holder may carry an expanded layer from another row, so the layer is
            // reset here and shown again only when the flag is true.
            bottomLayer.visibility = View.GONE
            item.sectorName?.let { sectorName.text = it }
            item.up?.let { upLabel.text = it }
            item.down?.let { downLabel.text = it }
            item.unchange?.let { unchangeLabel.text = it }
            item.untrade?.let { untradeLabel.text = it }
            item.suspended?.let { suspendLabel.text = it }

            item.volume?.let { volumeValue.text = it }
            item.value?.let { valueValue.text = it }
            item.marketCap?.let { marketCapValue.text = it }
            item.transactions?.let { transValue.text = it }

            item.counter?.let { counterValue.text = it }
            item.buyRate?.let { brateValue.text = it }
            context?.let {
                // A buy rate of 50 or more takes color5, the up slice colour; 49 or less takes
                // color6, the down slice colour.
                if (item.buyRateInt >= 50) {
                    brateValue.setTextColor(ContextCompat.getColor(it, R.color.color5))
                } else {
                    brateValue.setTextColor(ContextCompat.getColor(it, R.color.color6))
                }
            }
            // A missing key or a false flag keeps the layer hidden.
            if (selectedSectors[item.sectorCode] == true)
                bottomLayer.visibility = View.VISIBLE

            pieChart.apply {
                this@SectorSummaryAdapter.context?.let { ctx ->

                    val total = item.upInt + item.downInt +
                            item.unchangeInt + item.untradeInt + item.suspendedInt

                    val entries = ArrayList<PieEntry>()
                    val colours = ArrayList<Int>()

                    // Each count becomes its percent of the sum: with 12 up, 6 down, 4 unchanged,
                    // 2 untraded and 1 suspended, the total of 25 gives 48, 24, 16 and 8.
                    val upPercent = (item.upInt.toFloat().div(total.toFloat())).times(100f)
                    val downPercent = (item.downInt.toFloat().div(total.toFloat())).times(100f)
                    val unchangePercent =
                        (item.unchangeInt.toFloat().div(total.toFloat())).times(100f)
                    val untradePercent =
                        (item.untradeInt.toFloat().div(total.toFloat())).times(100f)
                    // Suspended takes the remainder, 100 - 96 = 4 in the example, so the slices
                    // total 100 despite float rounding.
                    val suspendPercent = 100f - upPercent - downPercent - unchangePercent -
                            untradePercent

                    // Entries and colours are matched by index, so both lists must keep the order
                    // up, down, unchanged, untraded, suspended.
                    entries.add(PieEntry(upPercent, ""))
                    entries.add(PieEntry(downPercent, ""))
                    entries.add(PieEntry(unchangePercent, ""))
                    entries.add(PieEntry(untradePercent, ""))
                    entries.add(PieEntry(suspendPercent, ""))

                    colours.add(ContextCompat.getColor(ctx, R.color.color5))
                    colours.add(ContextCompat.getColor(ctx, R.color.color6))
                    colours.add(ContextCompat.getColor(ctx, R.color.color13))
                    colours.add(ContextCompat.getColor(ctx, R.color.color14))
                    colours.add(ContextCompat.getColor(ctx, R.color.color9))

                    val dataset = PieDataSet(entries, "")
                    // Slice values are not drawn, which leaves only the coloured ring.
                    dataset.setDrawValues(false)
                    dataset.colors = colours
                    this.data = PieData(dataset)
                    this.invalidate() // refresh the pie chart
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
