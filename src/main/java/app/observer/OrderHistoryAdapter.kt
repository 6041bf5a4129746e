/*
 * Binds a list of OrderHistory records to rows of a RecyclerView. Each row shows the name, the
 * price, matched versus ordered quantity, an order-kind label, a trimmed status and a colored bar.
 * onCreateViewHolder inflates the row layout and stores the parent's context, which
 * onBindViewHolder later needs to resolve the buy string and the bar colors. The list is public so
 * a caller can replace it and then notify the adapter itself.
 */
package app.observer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.order.OrderHistory
import java.util.Locale

class OrderHistoryAdapter(var orders: List<OrderHistory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onCreateViewHolder; while it is null, onBindViewHolder skips the color step.
     */
    private var context: Context? = null

    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns OrderHistoryViewHolder.
        val orderHistoryViewHolder = holder as OrderHistoryViewHolder
        val history: OrderHistory = orders[position]

        //setting stock name to title textview
        (history.stockName ?: "").let {
            // Null fields are shown as empty text.
            orderHistoryViewHolder.stockName.text = it
        }

        //setting order price
        (history.orderPrice ?: "").let { price ->
            orderHistoryViewHolder.price.text = price
        }

        //completed qty and total qty in quantity field
        val finalQty: Int = history.orderQty?.toInt()?:0
        // Missing quantities count as 0, so 40 matched of 100 ordered shows "40 / 100", and a null
        // matched count shows "0 / 100".
        val completedQt: Int = history.matchedQty?.toInt()?:0
        // Locale.US keeps the digits and separators the same whatever the device locale is.
        orderHistoryViewHolder.quantity.text = String.format(Locale.US,"%s / %s", completedQt, finalQty)

        //Modality Type
        val modalText = history.modality?.let {
            // A null modality and any value other than "L" or "4" both end up as "Limit".
            when (it) {
                "L" -> "Limit If Touch";
                "4" -> "Stop Limit";
                else -> "Limit";
            }
        } ?: "Limit"

        orderHistoryViewHolder.modality.text = modalText

        //Status
        (history.status ?: "").let {
            // Status is written only when it contains a space. Otherwise the status is cleared.
            if (it.contains(" ")) {
                // Only the text after the first space is kept, e.g. "Order Filled" shows "Filled".
                orderHistoryViewHolder.status.text = it.substringAfter(" ", "")
            } else {
                orderHistoryViewHolder.status.text = ""
            }
        }

        // Colors
        (history.orderType ?: "").let { type ->
            context?.let {
                // The type is compared with the localized buy string; an equal value uses color5,
                // and anything else, including an empty type, uses color6.
                if(type == it.getString(R.string.buy))
                    orderHistoryViewHolder.colorBar.setBackgroundColor(ContextCompat.getColor(it, R.color.color5))
                else
                    orderHistoryViewHolder.colorBar.setBackgroundColor(ContextCompat.getColor(it, R.color.color6))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stored here because onBindViewHolder has no parent to take a context from.
        context = parent.context
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.order_history_item_view, parent, false)

        return OrderHistoryViewHolder(view)
    }

    /**
     * The views are looked up once per holder in init and are reused each time the row is bound
     * again.
     */
    inner class OrderHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stockName: TextView
        val price: TextView
        val status: TextView
        val quantity: TextView
        val modality: TextView
        val colorBar: View

        init {
            stockName = itemView.findViewById(R.id.stock_name)
            price = itemView.findViewById(R.id.price)
            status = itemView.findViewById(R.id.status)
            quantity = itemView.findViewById(R.id.quantity)
            modality = itemView.findViewById(R.id.modality)
            colorBar = itemView.findViewById(R.id.colorBar)
        }
    }
}
