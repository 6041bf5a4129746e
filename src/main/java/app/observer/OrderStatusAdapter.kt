/*
 * Binds OrderStatusItem records to order status rows, and orderMode decides how each row is shown.
 * In mode 0 the row shows the status text and a cancel button, which is hidden while the status
 * holds "Pending.". In mode 1 the status field shows an average matched price, and in all other
 * modes it shows the status text with no cancel button. Taps on the row and on cancel go through
 * DebouncedClickListener, look up the item by the holder's current position, and call the optional
 * callbacks. onCreateViewHolder stores the context that the bind step needs for the bar colors.
 */
package app.observer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import app.ui.DebouncedClickListener
import java.util.Locale

class OrderStatusAdapter(
    private val orderMode: Int,
    var items: List<OrderStatusItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var context: Context? = null

    /**
     * Both callbacks are optional; while one is null, its taps do nothing.
     */
    var onItemClickListener: ((OrderStatusItem) -> Unit)? = null
    var onCancelClickListener: ((OrderStatusItem) -> Unit)? = null

    inner class OrderStatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stockName: TextView = view.findViewById(R.id.stock_name)
        val price: TextView = view.findViewById(R.id.price)
        val status: TextView = view.findViewById(R.id.status)
        val quantity: TextView = view.findViewById(R.id.quantity)
        val modality: TextView = view.findViewById(R.id.modality)
        val cancelButton: Button = view.findViewById(R.id.cancel)
        val colorBar: View = view.findViewById(R.id.colorBar)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    val position = adapterPosition
                    // adapterPosition can be NO_POSITION (-1) or out of date after items is
                    // replaced, so it is checked against the current list before indexing.
                    if (position in items.indices) {
                        val item = items[position]
                        onItemClickListener?.invoke(item)
                    }
                }
            })

            cancelButton.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    val position = adapterPosition
                    if (position in items.indices) {
                        val item = items[position]
                        onCancelClickListener?.invoke(item)
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as OrderStatusViewHolder
        val item = items[position]

        // A null name or price skips the assignment, so the row keeps the text from its previous
        // binding.
        item.stockName?.let {
            viewHolder.stockName.text = it
        }

        item.price?.let {
            viewHolder.price.text = it
        }

        // This uses the same "matched / ordered" format as the history rows, with missing values
        // counted as 0.
        val finalQty = item.quantity?.toInt() ?: 0
        val completedQty = item.matchedQty?.toInt() ?: 0
        viewHolder.quantity.text = String.format(Locale.US, "%s / %s", completedQty, finalQty)

        when (orderMode) {
            0 -> {
                try {
                    // A null statusDesc throws inside the try and is caught, which leaves the
                    // button's visibility unchanged.
                    if (item.statusDesc!!.contains("Pending.")) {
                        viewHolder.cancelButton.visibility = View.GONE
                    } else {
                        viewHolder.cancelButton.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                viewHolder.cancelButton.visibility = View.GONE
            }
        }

        if (orderMode == 1) {
            var mAmt = item.matchedAmt
            // Thousands separators are removed before parsing, so "1,234.50" becomes 1234.50.
            if (mAmt != null && mAmt.contains(",")) {
                mAmt = mAmt.replace(",", "")
            }
            val mQty = item.matchedQty
            var avgPrice = "-"
            if (mAmt != null && mQty != null) {
                try {
                    val matchedAmount = mAmt.toDouble()
                    val counter = mQty.toInt()
                    // Double division, e.g. 1234.50 / 100 gives "12.34500". A zero quantity
                    // keeps the dash.
                    if (counter != 0) avgPrice = String.format(Locale.US, "%.5f", matchedAmount / counter)
                } catch (e: Exception) {
                    // An amount or quantity that cannot be parsed lands here, and the status keeps
                    // the dash.
                    e.printStackTrace()
                }
            }
            viewHolder.status.text = avgPrice
        } else {
            item.statusDesc?.let {
                // The last character is dropped whenever a dot appears anywhere in the text, e.g.
                // "Done." shows "Done".
                if (it.contains(".")) {
                    viewHolder.status.text = it.substring(0, it.length - 1)
                } else {
                    viewHolder.status.text = it
                }
            }
        }

        item.orderEntry?.let {
            // A null orderEntry skips the whole modality update. "12" and "8" get their own labels
            // and every other value counts as "Normal".
            val orderSolution = when (it) {
                "12" -> "IDSS"
                "8" -> "Odd Lot"
                else -> "Normal"
            }

            val modalityText = when {
                item.modality != null -> {
                    when (item.modality) {
                        "L" -> "Limit If Touch"
                        "4" -> "Stop Limit"
                        else -> "Limit"
                    }
                }
                else -> "Limit"
            }

            // Normal rows show only the modality, IDSS rows show only their label, and Odd Lot
            // rows show both, e.g. "Odd Lot (Stop Limit)".
            if (orderSolution == "Normal") {
                viewHolder.modality.text = modalityText
            } else if (orderSolution == "IDSS") {
                viewHolder.modality.text = orderSolution
            } else {
                viewHolder.modality.text = String.format(Locale.US, "%s (%s)", orderSolution, modalityText)
            }
        }

        item.orderType?.let { orderType ->
            context?.let { ctx ->
                if (orderType == "B") {
                    // This adapter matches the literal "B", while the history adapter compares
                    // with the localized buy string.
                    viewHolder.colorBar.setBackgroundColor(
                        ContextCompat.getColor(ctx, R.color.color5)
                    )
                } else {
                    viewHolder.colorBar.setBackgroundColor(
                        ContextCompat.getColor(ctx, R.color.color6)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored for the color step in onBindViewHolder; while it is null, the bar color is left
        // unchanged.
        context = parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.order_status_item_view, parent, false)
        return OrderStatusViewHolder(view)
    }
}
