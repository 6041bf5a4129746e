/*
 * Binds trade transactions to rows showing time, price, change and volume. Price and change are
 * coloured by the sign of trend: color5 above zero, color6 below and black at zero. Volume is
 * coloured by type: "B" gets color5, "S" gets color6, and anything else gets color25. The context
 * is captured in onCreateViewHolder and used for colours in onBindViewHolder, so no colours are
 * set until a holder has been created. trxList is a public var that the owning fragment saves and
 * restores.
 */
package app.stock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.tradedetail.TransactionItem

class TradeDetailAdapter(var trxList: ArrayList<TransactionItem>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Null until the first holder is created; after that it holds the parent's context.
     */
    var context: Context? = null
    
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            context = parent.context
            val view = LayoutInflater.from(parent.context).inflate(R.layout.tradedetail_list_item, parent, false)
            return TradeDetailViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast requires every holder to come from onCreateViewHolder, which only creates
            // TradeDetailViewHolder.
            with(holder as TradeDetailViewHolder) {
                changeView.text = context?.getString(R.string.dash)
                val item = trxList[position]
                priceView.text = item.price
                changeView.text = item.change
                volumeView.text = item.quantity
                timeView.text = item.time
                // Every branch sets a colour, so a recycled row never keeps the colour of the item
                // it showed before.
                context?.also { ctx ->
                    if (item.trend > 0) {
                        priceView.setTextColor(
                            ContextCompat.getColor(ctx, R.color.color5)
                        )
                        changeView.setTextColor(
                            ContextCompat.getColor(ctx, R.color.color5)
                        )
                    } else if (item.trend < 0) {
                        priceView.setTextColor(
                            ContextCompat.getColor(ctx, R.color.color6)
                        )
                        changeView.setTextColor(
                            ContextCompat.getColor(ctx, R.color.color6)
                        )
                    } else {
                        priceView.setTextColor(
                            ContextCompat.getColor(ctx, R.color.black)
                        )
                        changeView.setTextColor(
                            ContextCompat.getColor(ctx, R.color.black)
                        )
                    }
                    // Exact string comparison, so a lowercase or padded type falls into the
                    // color25 branch.
                    if (item.type == "B") {
                        volumeView.setTextColor(
                            ContextCompat.getColor(ctx, R.color.color5)
                        )
                    } else if (item.type == "S") {
                        volumeView.setTextColor(
                            ContextCompat.getColor(ctx, R.color.color6)
                        )
                    } else {
                        volumeView.setTextColor(
                            ContextCompat.getColor(ctx, R.color.color25)
                        )
                    }
                }
                // Example: with 5 items, only position 4 hides its divider. Both states are set
                // because holders are reused across positions.
                if (position == trxList.size - 1) {
                    dividerView.visibility = View.INVISIBLE
                } else {
                    dividerView.visibility = View.VISIBLE
                }
            }
        }
        
        override fun getItemCount() = trxList.size
        
        /**
         * Looks up the five row views once per holder, so binds do not search the layout again.
         */
        class TradeDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val timeView: TextView = itemView.findViewById(R.id.time)
            val priceView: TextView = itemView.findViewById(R.id.price)
            val changeView: TextView = itemView.findViewById(R.id.change)
            val volumeView: TextView = itemView.findViewById(R.id.vol)
            val dividerView: View = itemView.findViewById(R.id.divider)
        }
    }
