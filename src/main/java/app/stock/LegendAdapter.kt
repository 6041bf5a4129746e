/*
 * Shows a row of legend icons from a list of drawable resource ids and reports taps by row
 * position. addLegends appends ids not yet present and redraws the whole list. Each holder
 * forwards a tap to onLegendClickListener with its current adapter position.
 */
package app.stock

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.core.state.ViewInflateUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R

class LegendAdapter(var legendIds: ArrayList<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Listener for legend clicks
     */
    var onLegendClickListener: ((Int) -> Unit)? = null

    inner class LegendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val legendIcon: ImageView = itemView.findViewById(R.id.legend_ic)

        init {
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // adapterPosition is RecyclerView.NO_POSITION (-1) while the holder is not
                    // bound to a row, so negative values are dropped. Listeners get the position,
                    // not the id.
                    adapterPosition.let { position ->
                        if (position >= 0) {
                            onLegendClickListener?.invoke(position)
                        }
                    }
                }
            })
        }
    }

    /**
     * Adds new Ids to the legend adapter
     * @param ids new Ids to add
     */
    fun addLegends(ids: List<Int>) {
        // contains also sees ids added earlier in this loop, so with legendIds [a, b] and ids [b,
        // c, c] the result is [a, b, c].
        ids.forEach {
            if (!legendIds.contains(it)) {
                legendIds.add(it)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LegendViewHolder(ViewInflateUtil.inflateView(parent, R.layout.stock_legend_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LegendViewHolder).legendIcon.setImageResource(legendIds[position])
    }

    override fun getItemCount(): Int {
        return legendIds.size
    }
}
