/*
 * Lists volume bands in a RecyclerView using tradebyvolume_list_item rows, binding each
 * VolumeGroupObj's band label, volume, volume share and buy rate. The context stored when a holder
 * is created is used to colour the buy rate, and the divider is hidden under the last row.
 * VolumeListHandler replaces volumeGroups and calls notifyDataSetChanged when new totals arrive.
 */
package app.stock

import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.VolumeGroupObj

class VolumeGroupAdapter(var volumeGroups: List<VolumeGroupObj>) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Looks up the row's views once per holder; view!! throws if the inflater returns null.
     */
    internal inner class VolumeViewHolder(view: android.view.View?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view!!) {
        val group: android.widget.TextView = itemView.findViewById(R.id.group)
        val volume: android.widget.TextView = itemView.findViewById(R.id.volume)
        val buyRate: android.widget.TextView = itemView.findViewById(R.id.buy_per)
        val volumeRate: android.widget.TextView = itemView.findViewById(R.id.vol_per)
        val divider: android.view.View = itemView.findViewById(R.id.divider)
    }

    /**
     * Null until the first onCreateViewHolder; buy-rate colours are applied only once it is set.
     */
    var context: android.content.Context? = null

    override fun getItemCount(): Int {
        return volumeGroups.size
    }
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates VolumeViewHolder.
        val viewHolder = holder as VolumeViewHolder
        val volumeObj = volumeGroups[position]
        // Null fields are skipped rather than cleared, so a recycled row can keep the previous
        // group's text.
        volumeObj.volumeGroup?.let {
            viewHolder.group.text = it
        }
        volumeObj.volume?.let {
            viewHolder.volume.text = it
        }
        volumeObj.volumeRate?.let {
            viewHolder.volumeRate.text = it
        }
        volumeObj.buyRate?.let {
            viewHolder.buyRate.text = it
        }
        context?.let {
            // A buy rate of 50 or above shows color5 and anything lower shows color6, e.g. 50
            // gives color5 and 49 gives color6.
            if (volumeObj.buyRateInt >= 50.toInt()) {
                viewHolder.buyRate.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        it,
                        R.color.color5
                    )
                )
            } else {
                viewHolder.buyRate.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        it,
                        R.color.color6
                    )
                )
            }


        }



        // INVISIBLE rather than GONE keeps the last row the same height as the others.
        if (position == volumeGroups.size - 1) {
            viewHolder.divider.visibility = android.view.View.INVISIBLE
        } else {
            viewHolder.divider.visibility = android.view.View.VISIBLE
        }
    }
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Captures the context used for buy-rate colours in onBindViewHolder.
        context = parent.context
        val inflated =
            androidx.constraintlayout.core.state.ViewInflateUtil.inflateView(
                parent,
                R.layout.tradebyvolume_list_item,
                parent,
                false
            )
        return VolumeViewHolder(inflated)
    }
}
