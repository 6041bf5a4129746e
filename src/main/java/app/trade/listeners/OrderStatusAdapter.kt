/*
 * Lists order status rows with the price, matched over ordered quantity and status text, and shows
 * a cancel button only for statuses that still allow cancelling. A tap on that button passes the
 * row's OrderStatusItem to onCancelClick, which the caller sets. Price and status fields left null
 * are not written, so a reused row keeps the values it showed before.
 */
package app.trade.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import java.util.Locale

class OrderStatusAdapter(
    var items: List<OrderStatusItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onCancelClick: ((OrderStatusItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StatusViewHolder
        val item: OrderStatusItem = items[position]
        val price = item.price

        if (price != null) {
            holder.priceView.text = price
        }
        // Missing quantities count as zero; with 300 of 1000 matched, the text reads 300 / 1000.
        val qtyStr = item.quantity?.toInt() ?: 0
        val match = item.matchedQty?.toInt() ?: 0
        holder.quantityView.text = String.format(Locale.US, "%s / %s", match, qtyStr)

        val statusDesc = item.statusDesc
        holder.statusView.text = statusDesc
        if (statusDesc != null) {
            // Cancel is offered only for orders still open; fully matched orders hide it
            if (statusDesc.contains("Reduced") || statusDesc.contains("Queued.") ||
                statusDesc.contains("Confirmed.") || statusDesc.contains("Pending.") ||
                statusDesc.contains("Amended.") || statusDesc.contains("Modify rejected") ||
                statusDesc.contains("Cancel rejected") || statusDesc.contains("Amend rejected") ||
                statusDesc.contains("Modified.") || statusDesc.contains("Matched")) {

                // A Matched status keeps cancel visible while some quantity is unmatched, as in
                // 300 / 1000, and hides it at 1000 / 1000; every other listed status shows it.
                if (statusDesc.contains("Matched")) {
                    if (match != qtyStr) {
                        holder.cancelView.visibility = View.VISIBLE
                    } else {
                        holder.cancelView.visibility = View.GONE
                    }
                } else {
                    holder.cancelView.visibility = View.VISIBLE
                }
            } else {
                holder.cancelView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(
            R.layout.tradestatus_item_view,
            parent,
            false
        )
        return StatusViewHolder(view)
    }

    inner class StatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val statusView: TextView = view.findViewById(R.id.status)
        val quantityView: TextView = view.findViewById(R.id.quantity)
        val priceView: TextView = view.findViewById(R.id.price)
        val cancelView: TextView = view.findViewById(R.id.cancel)

        init {
            cancelView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // Ignores taps while the row has no position (-1) or after items has shrunk
                    // below it.
                    if (adapterPosition >= 0 && adapterPosition < items.size) {
                        val item: OrderStatusItem = items[adapterPosition]
                        onCancelClick?.invoke(item)
                    }
                }
            })
        }
    }
}
