/*
 * Binds watchlist items to six-column RecyclerView rows. Columns one to four show name, volume,
 * last price and change with percentage. Columns five and six depend on pageType: 0 shows best buy
 * and sell, 1 shows high and low, and 2 shows toprice and buy rate. Each row is reset to dashes,
 * then filled from non-null fields, then coloured from trend values. The context for strings and
 * colours is captured in onCreateViewHolder. Row clicks reach onItemClickListener with the
 * position and the item.
 */
package app.watchlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem
import java.util.Locale

/**
 * pageType and watchlist are public vars that the adapter does not observe, so a caller that
 * replaces either must notify the adapter itself.
 */
class WatchlistAdapter(var pageType: Int, var watchlist: ArrayList<WatchlistItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val column1 = itemView.findViewById<TextView>(R.id.col_title1)
        val column2 = itemView.findViewById<TextView>(R.id.col_title2)
        val column3 = itemView.findViewById<TextView>(R.id.col_title3)
        val column4 = itemView.findViewById<TextView>(R.id.col_title4)
        val column5 = itemView.findViewById<TextView>(R.id.col_title5)
        val column6 = itemView.findViewById<TextView>(R.id.col_title6)

        init {
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(view: View) {
                    // adapterPosition is -1 while a row is detached or pending removal, and the
                    // upper bound also covers a list shortened by removeStocks before the next
                    // layout.
                    if (adapterPosition < 0 || adapterPosition >= watchlist.size) return
                    onItemClickListener?.invoke(adapterPosition, watchlist[adapterPosition])
                }
            })
        }
    }

    /**
     * This stays null until the first onCreateViewHolder. The null-safe calls in binding then
     * leave the text null and skip colouring rather than failing.
     */
    private var context: Context? = null
    var onItemClickListener: ((Int, WatchlistItem) -> Unit)? = null

    /**
     * For each code, only the first item whose stockCode equals it is removed. For example, codes
     * [A, A] on items [A, B, A] leaves [B]. A null code removes an item only if that item's
     * stockCode is null.
     */
    fun removeStocks(codes: List<String?>?) {
        if (codes == null) return
        codes.forEach { code ->
            for ((i, item) in watchlist.withIndex()) {
                if (item.stockCode == code) {
                    watchlist.removeAt(i)
                    // Breaking right after removeAt stops the fail-fast iterator from advancing
                    // over the changed list, which would throw ConcurrentModificationException.
                    break
                }
            }
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return watchlist.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder

        val item = watchlist[position]

        // Every column is reset because holders are recycled; without the reset, a missing field
        // would keep the previous row's text.
        itemHolder.column1.text = context?.getString(R.string.dash)
        itemHolder.column2.text = context?.getString(R.string.dash)
        itemHolder.column3.text = context?.getString(R.string.dash)
        itemHolder.column4.text = context?.getString(R.string.dash)
        itemHolder.column5.text = context?.getString(R.string.dash)
        itemHolder.column6.text = context?.getString(R.string.dash)

        item.stockName?.let { itemHolder.column1.text = it }
        item.volume?.let { itemHolder.column2.text = it }
        item.last?.let { itemHolder.column3.text = it }
        // The change column is filled only when both parts exist; for example, change "+1.5" with
        // changePer "2%" shows "+1.5 (2%)".
        if (item.change != null && item.changePer != null) {
            itemHolder.column4.text = String.format(Locale.US, "%s (%s)", item.change, item.changePer)
        }

        // For any pageType other than 0, 1 or 2, columns five and six stay as dashes.
        when (pageType) {
            0 -> {
                item.bestBuy?.let { itemHolder.column5.text = it }
                item.bestSell?.let { itemHolder.column6.text = it }
            }
            1 -> {
                item.high?.let { itemHolder.column5.text = it }
                item.low?.let { itemHolder.column6.text = it }
            }
            2 -> {
                item.toprice?.let { itemHolder.column5.text = it }
                item.buyRate?.let { itemHolder.column6.text = it }
            }
        }

        context?.let {
            // A positive trend uses color5, a negative trend uses color6 and zero uses black; the
            // page-specific trend fields below follow the same rule.
            if (item.trend > 0) {
                itemHolder.column3.setTextColor(ContextCompat.getColor(it, R.color.color5))
                itemHolder.column4.setTextColor(ContextCompat.getColor(it, R.color.color5))
            } else if (item.trend < 0) {
                itemHolder.column3.setTextColor(ContextCompat.getColor(it, R.color.color6))
                itemHolder.column4.setTextColor(ContextCompat.getColor(it, R.color.color6))
            } else {
                itemHolder.column3.setTextColor(ContextCompat.getColor(it, R.color.black))
                itemHolder.column4.setTextColor(ContextCompat.getColor(it, R.color.black))
            }
            // For other page types, columns five and six keep whatever text colour the recycled
            // view last had.
            when (pageType) {
                0 -> {
                    if (item.bestBuyTrend > 0) {
                        itemHolder.column5.setTextColor(ContextCompat.getColor(it, R.color.color5))
                    } else if (item.bestBuyTrend < 0) {
                        itemHolder.column5.setTextColor(ContextCompat.getColor(it, R.color.color6))
                    } else {
                        itemHolder.column5.setTextColor(ContextCompat.getColor(it, R.color.black))
                    }
                    if (item.bestSellTrend > 0) {
                        itemHolder.column6.setTextColor(ContextCompat.getColor(it, R.color.color5))
                    } else if (item.bestSellTrend < 0) {
                        itemHolder.column6.setTextColor(ContextCompat.getColor(it, R.color.color6))
                    } else {
                        itemHolder.column6.setTextColor(ContextCompat.getColor(it, R.color.black))
                    }
                }
                1 -> {
                    if (item.highTrend > 0) {
                        itemHolder.column5.setTextColor(ContextCompat.getColor(it, R.color.color5))
                    } else if (item.highTrend < 0) {
                        itemHolder.column5.setTextColor(ContextCompat.getColor(it, R.color.color6))
                    } else {
                        itemHolder.column5.setTextColor(ContextCompat.getColor(it, R.color.black))
                    }
                    if (item.lowTrend > 0) {
                        itemHolder.column6.setTextColor(ContextCompat.getColor(it, R.color.color5))
                    } else if (item.lowTrend < 0) {
                        itemHolder.column6.setTextColor(ContextCompat.getColor(it, R.color.color6))
                    } else {
                        itemHolder.column6.setTextColor(ContextCompat.getColor(it, R.color.black))
                    }
                }
                2 -> {
                    if (item.topTrend > 0) {
                        itemHolder.column5.setTextColor(ContextCompat.getColor(it, R.color.color5))
                    } else if (item.topTrend < 0) {
                        itemHolder.column5.setTextColor(ContextCompat.getColor(it, R.color.color6))
                    } else {
                        itemHolder.column5.setTextColor(ContextCompat.getColor(it, R.color.black))
                    }
                    // Buy rate is coloured by a threshold rather than a trend: 50 or more gives
                    // color5, so 50 is color5 and 49 is color6.
                    if (item.buyRateInt >= 50) {
                        itemHolder.column6.setTextColor(ContextCompat.getColor(it, R.color.color5))
                    } else {
                        itemHolder.column6.setTextColor(ContextCompat.getColor(it, R.color.color6))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each new holder refreshes the stored context from its parent, and onBindViewHolder reads
        // that context later.
        context = parent.context
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.watchlist_list_item_view, parent, false))
    }

}
