/*
 * Shows a fixed number of market depth rows, each holding a price and quantity from a QueueItem,
 * and colours the price either by the item's trend or by comparing it with lastPrice. The caller
 * swaps data and mode through updateItems, sets lastPrice directly and listens through
 * onItemClick. The Context used for colours is captured when the first view holder is created, so
 * a bind before that sets text but no colour.
 */
package app.trade.listeners

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.core.state.ViewInflateUtil
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem

class MarketDepthAdapter(
    private var trendMode: Boolean,
    private val itemCount: Int,
    var items: List<QueueItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var context: Context? = null
    var onItemClick: ((QueueItem) -> Unit)? = null

    fun updateItems(trendMode: Boolean, items: List<QueueItem>) {
        this.trendMode = trendMode
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Reference price for the non-trend colouring. At zero or below no colour is set, so a reused
     * row keeps its earlier colour, and changing this value alone triggers no redraw.
     */
    @JvmField var lastPrice = 0

    /**
     * Returns the count fixed at construction, not items.size, so the list can show more rows than
     * there are items; those extra rows get no text or colour.
     */
    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as QueueViewHolder
        val context = this.context

        if (position < items.size) {
            val item: QueueItem = items[position]

            holder.priceView.text = item.price
            holder.quantityView.text = item.quantity

            if (context != null) {
                if (trendMode) {
                    if (item.trend > 0) {
                        holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.color5))
                    } else if (item.trend < 0) {
                        holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.color6))
                    } else {
                        holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.black))
                    }
                } else {
                    // With lastPrice 1500, a priceInt of 1510 gets color5, 1490 gets color6 and
                    // 1500 gets black; a priceInt of 0 is always black.
                    if (lastPrice > 0) {
                        if (item.priceInt == 0) {
                            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.black))
                        } else if (item.priceInt > lastPrice) {
                            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.color5))
                        } else if (item.priceInt < lastPrice) {
                            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.color6))
                        } else {
                            holder.priceView.setTextColor(ContextCompat.getColor(context, R.color.black))
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = ViewInflateUtil.inflateView(
            parent,
            R.layout.marketdepth_list_item,
            parent,
            false
        )

        return QueueViewHolder(view)
    }

    inner class QueueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val priceView: TextView = view.findViewById(R.id.price)
        val quantityView: TextView = view.findViewById(R.id.quantity)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // adapterPosition is -1 while the row has no position, and it may exceed
                    // items.size because of the fixed count; both cases are ignored.
                    if (adapterPosition >= 0 && adapterPosition < items.size) {
                        onItemClick?.invoke(items[adapterPosition])
                    }
                }
            })
        }
    }
}
