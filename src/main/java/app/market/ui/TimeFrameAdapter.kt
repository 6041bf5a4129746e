/*
 * Shows a row of time-frame labels and keeps one highlighted. selectedStates maps each position to
 * whether it is selected, selectTimeFrame clears every entry, marks one and rebinds, and
 * onBindViewHolder styles each label from the map. A click passes the label to onTimeFrameClick
 * and then moves the highlight to that position.
 */
package app.market.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.core.state.ViewInflateUtil
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import app.ui.DebouncedClickListener

class TimeFrameAdapter(
    private val timeFrames: List<String>,
) : RecyclerView.Adapter<TimeFrameAdapter.TimeFrameViewHolder>() {

    /**
     * A position missing from the map is treated as unselected.
     */
    private val selectedStates = HashMap<Int, Boolean>()

    var onTimeFrameClick: ((String) -> Unit)? = null
    private var context: Context? = null

    init {
        // Starts with the first label highlighted. For labels ["1D","1W"] the map becomes {0:true,
        // 1:false}.
        selectTimeFrame(0)
    }

    /**
     * With four labels, selectTimeFrame(2) leaves {0:false, 1:false, 2:true, 3:false}.
     */
    fun selectTimeFrame(position: Int) {
        for (index in 0 until timeFrames.size) {
            selectedStates[index] = false
        }
        selectedStates[position] = true
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return timeFrames.size
    }

    override fun onBindViewHolder(holder: TimeFrameViewHolder, position: Int) {
        val text = timeFrames[position]
        holder.timeFrameText.text = text

        // context is set in onCreateViewHolder, which runs before a holder is first bound. Every
        // branch sets both background and color, so a recycled view drops its old style.
        context?.let { ctx ->
            val selected = selectedStates[position] ?: false
            if (selected) {
                holder.timeFrameText.apply {
                    setBackgroundResource(R.drawable.timeframe_border)
                    setTextColor(ContextCompat.getColor(ctx, R.color.white))
                }
            } else {
                holder.timeFrameText.apply {
                    background = null
                    setTextColor(ContextCompat.getColor(ctx, R.color.color4))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeFrameViewHolder {
        // Cached for the color lookups in onBindViewHolder.
        context = parent.context

        return ViewInflateUtil.inflateView(
            parent,
            R.layout.timeframe_item_view,
            parent,
            false
        ).let { TimeFrameViewHolder(it) }
    }

    inner class TimeFrameViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val timeFrameText: TextView = view.findViewById(R.id.timeframetxt)

        init {
            timeFrameText.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(clickedView: View) {
                    // adapterPosition is -1 while the list is being laid out, and this check skips
                    // the callback then. The callback fires before the highlight changes.
                    if (adapterPosition >= 0 && adapterPosition < timeFrames.size) {
                        onTimeFrameClick?.invoke(timeFrames[adapterPosition])
                    }
                    selectTimeFrame(adapterPosition)
                }
            })
        }
    }
}
