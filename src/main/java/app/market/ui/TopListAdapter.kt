/*
 * Binds RankObj rows into six text columns and passes row taps to onRankClick. Each bind first
 * resets every column to the dash string and then overwrites only the columns whose fields are
 * non-null. Each bind also sets the colors of last price, change, best buy and best sell from the
 * sign of their trend values. Because every column and color is written on every bind, a recycled
 * row never shows another row's values. New data goes through setRankList, which notifies the
 * RecyclerView.
 */
package app.market.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.RankObj
import app.ui.DebouncedClickListener
import java.util.Locale

/**
 * The property setter gets another JVM name because the default one would share setRankList's JVM
 * signature and fail to compile. Assigning rankList directly from Kotlin does not notify.
 */
class TopListAdapter(
    @set:JvmName("replaceRankList") var rankList: List<RankObj>
) : RecyclerView.Adapter<TopListAdapter.TopListViewHolder>() {

    var onRankClick: ((RankObj) -> Unit)? = null
    private var context: Context? = null

    /**
     * Replaces the whole list and rebinds every row.
     */
    fun setRankList(newRankList: List<RankObj>) {
        rankList = newRankList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return rankList.size
    }

    override fun onBindViewHolder(holder: TopListViewHolder, position: Int) {
        // Dashes are placeholders for null fields. context is set in onCreateViewHolder before any
        // bind.
        holder.stockNameView.text = context?.getString(R.string.dash)
        holder.volumeView.text = context?.getString(R.string.dash)
        holder.lastView.text = context?.getString(R.string.dash)
        holder.changeView.text = context?.getString(R.string.dash)
        holder.bestBuyView.text = context?.getString(R.string.dash)
        holder.bestSellView.text = context?.getString(R.string.dash)

        val rankObj = rankList[position]

        rankObj.stockName?.let { stockName ->
            holder.stockNameView.text = stockName
        }

        rankObj.totalVolume?.let { volume ->
            holder.volumeView.text = volume
        }

        rankObj.last?.let { last ->
            holder.lastView.text = last
        }

        // Shown only when both parts are present. Change "0.05" with changePer "1.20%" renders
        // "0.05 (1.20%)", and Locale.US keeps formatting independent of device locale.
        if (rankObj.change != null && rankObj.changePer != null) {
            holder.changeView.text =
                "%s (%s)".format(Locale.US, rankObj.change, rankObj.changePer)
        }

        rankObj.bestBuy?.let { bestBuy ->
            holder.bestBuyView.text = bestBuy
        }

        rankObj.bestSell?.let { bestSell ->
            holder.bestSellView.text = bestSell
        }

        // A positive trend gives color5 and a negative one color6, while zero gives black. The
        // same color goes to both last and change.
        context?.let { ctx ->
            if (rankObj.trend > 0) {
                holder.apply {
                    lastView.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                    changeView.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                }
            } else if (rankObj.trend < 0) {
                holder.apply {
                    lastView.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                    changeView.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                }
            } else {
                holder.apply {
                    lastView.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                    changeView.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                }
            }

            // Best buy and best sell are colored from their own trend values, independently of the
            // row trend.
            if (rankObj.bestBuyTrend > 0) {
                holder.bestBuyView.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
            } else if (rankObj.bestBuyTrend < 0) {
                holder.bestBuyView.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
            } else {
                holder.bestBuyView.setTextColor(ContextCompat.getColor(ctx, R.color.black))
            }

            if (rankObj.bestSellTrend > 0) {
                holder.bestSellView.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
            } else if (rankObj.bestSellTrend < 0) {
                holder.bestSellView.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
            } else {
                holder.bestSellView.setTextColor(ContextCompat.getColor(ctx, R.color.black))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopListViewHolder {
        val parentContext = parent.context
        // Cached so onBindViewHolder can resolve strings and colors.
        context = parentContext
        return LayoutInflater.from(parentContext)
            .inflate(R.layout.toplist_list_item_view, parent, false)
            .let { TopListViewHolder(it) }
    }

    inner class TopListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val stockNameView: TextView = view.findViewById(R.id.col_title1)
        val volumeView: TextView = view.findViewById(R.id.col_title2)
        val lastView: TextView = view.findViewById(R.id.col_title3)
        val changeView: TextView = view.findViewById(R.id.col_title4)
        val bestBuyView: TextView = view.findViewById(R.id.col_title5)
        val bestSellView: TextView = view.findViewById(R.id.col_title6)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(clickedView: View) {
                    // Skips the tap while adapterPosition is -1 or beyond the current list, as can
                    // happen during an update.
                    if (adapterPosition >= 0 && adapterPosition < rankList.size) {
                        onRankClick?.invoke(rankList[adapterPosition])
                    }
                }
            })
        }
    }
}
