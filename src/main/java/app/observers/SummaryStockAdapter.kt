/*
 * Shows a fixed list of SummaryStockItem as rows and reports taps through two optional callbacks.
 * onCreateViewHolder stores the parent's context, and onBindViewHolder later uses it for the dash
 * placeholder and the trend colours. Each holder wires its own click handlers once. At event time
 * the handler looks up the stock by the holder's current adapter position, so callbacks assigned
 * after rows exist still fire.
 */
package app.observers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.marketsummary.SummaryStockItem
import java.util.Locale

/**
 * Rows of a sector's stocks: name, last price and change, coloured by trend. A tap and a long press
 * each report the row's stock.
 */
class SummaryStockAdapter(private val stocks: List<SummaryStockItem>) :
    RecyclerView.Adapter<SummaryStockAdapter.SummaryStockViewHolder>() {

    @JvmField var onItemClickListener: ((SummaryStockItem) -> Unit)? = null
    @JvmField var onItemLongClickListener: ((SummaryStockItem) -> Unit)? = null
    /**
     * Set on the first onCreateViewHolder, so it is present whenever a row is bound.
     */
    private var context: Context? = null

    override fun getItemCount(): Int = stocks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryStockViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.summary_stock_item_view, parent, false)
        return SummaryStockViewHolder(view)
    }

    override fun onBindViewHolder(holder: SummaryStockViewHolder, position: Int) {
        val item = stocks[position]
        holder.nameView.text = item.stockName ?: context?.getString(R.string.dash)
        holder.lastView.text = item.last ?: context?.getString(R.string.dash)
        // The change column needs both values, e.g. change "+1.20" and changePer "2.5%" give
        // "+1.20 (2.5%)". If either is null, the column shows the dash.
        holder.changeView.text = if (item.change != null && item.changePer != null) {
            "%s (%s)".format(Locale.US, item.change, item.changePer)
        } else {
            context?.getString(R.string.dash)
        }
        // Colours are set on every bind so a recycled row never keeps another stock's colour. The
        // name column is never coloured.
        context?.let { ctx ->
            val colour = when {
                item.trend > 0 -> R.color.color5
                item.trend < 0 -> R.color.color6
                else -> R.color.black
            }
            holder.lastView.setTextColor(ContextCompat.getColor(ctx, colour))
            holder.changeView.setTextColor(ContextCompat.getColor(ctx, colour))
        }
    }

    inner class SummaryStockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.stock_name)
        val lastView: TextView = view.findViewById(R.id.stock_last)
        val changeView: TextView = view.findViewById(R.id.stock_change)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // adapterPosition is -1 while a row is being removed or laid out, so the
                    // bounds check keeps stocks from being indexed out of range.
                    if (adapterPosition >= 0 && adapterPosition < stocks.size) {
                        onItemClickListener?.invoke(stocks[adapterPosition])
                    }
                }
            })
            view.setOnLongClickListener {
                if (adapterPosition >= 0 && adapterPosition < stocks.size) {
                    onItemLongClickListener?.invoke(stocks[adapterPosition])
                }
                // Returning true consumes the long press, so the debounced click does not also
                // fire.
                true
            }
        }
    }
}
