/*
 * Displays PriceGroupObj rows in a RecyclerView, one tradebyprice_list_item per group.
 * onCreateViewHolder inflates the row and stores the parent's context, which onBindViewHolder
 * needs to resolve colours. Binding copies each non-null text field into the row, colours the buy
 * rate and the price and change by thresholds, and hides the divider under the last row.
 * priceGroups is a var, so callers can swap in a new list but must notify the adapter themselves.
 */
package app.stock

import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.PriceGroupObj

class PriceGroupAdapter(var priceGroups: List<PriceGroupObj>) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Looks up the row's views once per holder; view!! throws if the inflater returns null.
     */
    internal inner class PriceViewHolder(view: android.view.View?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view!!) {
        val price: android.widget.TextView = itemView.findViewById(R.id.group)
        val change: android.widget.TextView = itemView.findViewById(R.id.change)
        val volume: android.widget.TextView = itemView.findViewById(R.id.volume)
        val buyRate: android.widget.TextView = itemView.findViewById(R.id.buy_per)
        val divider: android.view.View = itemView.findViewById(R.id.divider)
    }

    /**
     * Set in onCreateViewHolder; while it is null, onBindViewHolder leaves text colours untouched.
     */
    var context: android.content.Context? = null

    override fun getItemCount(): Int {
        return priceGroups.size
    }
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates PriceViewHolder.
        val viewHolder = holder as PriceViewHolder
        val priceObj = priceGroups[position]
        // Null fields are skipped rather than cleared, so a recycled row can keep text from the
        // group it showed before.
        priceObj.price?.let {
            viewHolder.price.text = it
        }
        priceObj.change?.let {
            viewHolder.change.text = it
        }

        priceObj.buyRate?.let {
            viewHolder.buyRate.text = it
        }
        priceObj.volume?.let {
            viewHolder.volume.text = it
        }

        context?.let {
            // A buy rate of 50 or more gets color5 and anything lower gets color6, e.g. 50 gives
            // color5 and 49 gives color6.
            if (priceObj.buyRateInt >= 50.toInt()) {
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
            // The sign of trend picks one colour for both price and change: positive gives color5,
            // negative color6, zero black.
            if (priceObj.trend > 0) {
                viewHolder.price.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        it,
                        R.color.color5
                    )
                )
                viewHolder.change.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        it,
                        R.color.color5
                    )
                )
            } else if (priceObj.trend < 0) {
                viewHolder.price.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        it,
                        R.color.color6
                    )
                )
                viewHolder.change.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        it,
                        R.color.color6
                    )
                )
            } else {
                viewHolder.price.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        it,
                        R.color.black
                    )
                )
                viewHolder.change.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        it,
                        R.color.black
                    )
                )
            }
        }


        // Only the last row hides its divider; INVISIBLE keeps that row the same height as the
        // others.
        if (position == priceGroups.size - 1) {
            viewHolder.divider.visibility = android.view.View.INVISIBLE
        } else {
            viewHolder.divider.visibility = android.view.View.VISIBLE
        }
    }
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Captures the context used for colour lookups in onBindViewHolder.
        context = parent.context
        val inflated =
            androidx.constraintlayout.core.state.ViewInflateUtil.inflateView(
                parent,
                R.layout.tradebyprice_list_item,
                parent,
                false
            )
        return PriceViewHolder(inflated)
    }
}
