/*
 * Binds stock ranking rows into six text columns. Column 1 is the stock name, column 2 is total
 * value or total volume depending on showTotalValue, and columns 3 and 4 are last price and
 * change. Columns 5 and 6 depend on mode. The owner swaps rows through updateItems. It changes
 * mode or showTotalValue by writing the public fields and then calling notifyDataSetChanged. Each
 * bind resets every column to the dash string, overwrites only the fields that are non-null, and
 * colors columns by the sign of their trend values. Row taps are forwarded through onItemClick
 * with the RankObj at the tapped position.
 */
package app.toplist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.RankObj
import java.util.Locale

/**
 * RecyclerView adapter for displaying stock rankings with dynamic columns.
 */
class RankAdapter(
    var mode: Int,
    var showTotalValue: Boolean,
    var items: MutableList<RankObj>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created. Binding reads its strings and colors through it.
     */
    var context: Context? = null
    /**
     * Callback for row taps. The owner sets it after construction, and a tap does nothing while it
     * is null.
     */
    var onItemClick: ((RankObj) -> Unit)? = null

    /**
     * Keeps the given list by reference rather than copying it, then redraws every row, so the
     * adapter and the caller share the same list object.
     */
    fun updateItems(newItems: MutableList<RankObj>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * The row count always follows the current items list, including after updateItems replaces
     * it.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Holders are recycled, so every column is first reset to the dash string. A field that is
     * null on this row then shows a dash instead of a value left over from an earlier row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val rankViewHolder = holder as RankViewHolder?
        rankViewHolder!!.col1.text = context?.getString(R.string.dash)
        rankViewHolder.col2.text = context?.getString(R.string.dash)
        rankViewHolder.col3.text = context?.getString(R.string.dash)
        rankViewHolder.col4.text = context?.getString(R.string.dash)
        rankViewHolder.col5.text = context?.getString(R.string.dash)
        rankViewHolder.col6.text = context?.getString(R.string.dash)

        val rankObj = items.get(pos)
        val stockName = rankObj.stockName
        if (stockName != null) {
            rankViewHolder.col1.text = stockName
        }

        // showTotalValue chooses total value over total volume for column 2. It is fixed at
        // construction unless the owner writes the field.
        if (this.showTotalValue) {
            val totalValue = rankObj.totalValue
            if (totalValue != null) {
                rankViewHolder.col2.text = totalValue
            }
        } else {
            val totalVolume = rankObj.totalVolume
            if (totalVolume != null) {
                rankViewHolder.col2.text = totalVolume
            }
        }

        val last = rankObj.last
        if (last != null) {
            rankViewHolder.col3.text = last
        }

        // Column 4 joins both values as "change (percent)"; for example, change +1.20 and
        // changePer 0.85% give "+1.20 (0.85%)". If either value is null, the dash stays.
        val change = rankObj.change
        if (change != null) {
            val changePer = rankObj.changePer
            if (changePer != null) {
                rankViewHolder.col4.text = String.format(
                    Locale.US, "%s (%s)", change
                    , changePer
                )
            }
        }

        // Mode chooses columns 5 and 6: 0 gives best buy and best sell, 1 gives high and low, 2
        // gives topPrice and buyRate. Any other mode leaves both as dashes.
        if (this.mode == RankFragment.INITIAL_MODE) {
            val bestBuy = rankObj.bestBuy
            if (bestBuy != null) {
                rankViewHolder.col5.text = bestBuy
            }

            val bestSell = rankObj.bestSell
            if (bestSell != null) {
                rankViewHolder.col6.text = bestSell
            }
        } else if (this.mode == 1) {
            val high = rankObj.high
            if (high != null) {
                rankViewHolder.col5.text = high
            }

            val low = rankObj.low
            if (low != null) {
                rankViewHolder.col6.text = low
            }
        } else if (this.mode == 2) {
            val theoryOpeningPrice = rankObj.topPrice
            if (theoryOpeningPrice != null) {
                rankViewHolder.col5.text = theoryOpeningPrice
            }

            val buyRate = rankObj.buyRate
            if (buyRate != null) {
                rankViewHolder.col6.text = buyRate
            }
        }

        // Colors need a context. Without one, the text is still filled but the text colors stay as
        // they were on the recycled view.
        context?.let { ctx ->
            val trend = rankObj.trend
            // A positive trend uses color5, a negative one color6, and zero black, for both last
            // price and change. The same sign rule is applied below to the mode-specific columns 5
            // and 6.
            if (trend > 0) {
                rankViewHolder.col3.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                rankViewHolder.col4.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
            } else if (trend < 0) {
                rankViewHolder.col3.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                rankViewHolder.col4.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
            } else {
                rankViewHolder.col3.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                rankViewHolder.col4.setTextColor(ContextCompat.getColor(ctx, R.color.black))
            }

            if (this.mode == RankFragment.INITIAL_MODE) {
                val bestBuyTrend = rankObj.bestBuyTrend
                if (bestBuyTrend > 0) {
                    rankViewHolder.col5.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                } else if (bestBuyTrend < 0) {
                    rankViewHolder.col5.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                } else {
                    rankViewHolder.col5.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                }

                val bestSellTrend = rankObj.bestSellTrend
                if (bestSellTrend > 0) {
                    rankViewHolder.col6.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                } else if (bestSellTrend < 0) {
                    rankViewHolder.col6.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                } else {
                    rankViewHolder.col6.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                }
            } else if (this.mode == 1) {
                val highTrend = rankObj.highTrend
                if (highTrend > 0) {
                    rankViewHolder.col5.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                } else if (highTrend < 0) {
                    rankViewHolder.col5.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                } else {
                    rankViewHolder.col5.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                }

                val lowTrend = rankObj.lowTrend
                if  (lowTrend > 0) {
                    rankViewHolder.col6.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                } else if (lowTrend < 0) {
                    rankViewHolder.col6.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                } else {
                    rankViewHolder.col6.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                }
            } else if (this.mode == 2) {
                val theoryOpeningTrend = rankObj.topTrend
                if (theoryOpeningTrend > 0) {
                    rankViewHolder.col5.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                } else if (theoryOpeningTrend < 0) {
                    rankViewHolder.col5.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                } else {
                    rankViewHolder.col5.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                }

                // buyRate is colored by its integer form rather than by a trend. 50 or more gives
                // color5, 1 to 49 gives color6, and 0 or below gives black; for example, 50 maps
                // to color5 and 30 to color6.
                if (rankObj.buyRateInt >= 50) {
                    rankViewHolder.col6.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                } else if (rankObj.buyRateInt > 0) {
                    rankViewHolder.col6.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                } else {
                    rankViewHolder.col6.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Storing the parent's context here is what makes the string and color lookups in
        // onBindViewHolder work.
        this.context = parent.getContext()
        val view = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.toplist_list_item_view_main, parent,
            false
        )
        return RankViewHolder(view)
    }

    /**
     * An inner class, so its click handler reads the adapter's current items and onItemClick at
     * tap time, not values captured when the holder was made.
     */
    inner class RankViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val col1: TextView = view.findViewById(R.id.col_title1)
        val col2: TextView = view.findViewById(R.id.col_title2)
        val col3: TextView = view.findViewById(R.id.col_title3)
        val col4: TextView = view.findViewById(R.id.col_title4)
        val col5: TextView = view.findViewById(R.id.col_title5)
        val col6: TextView = view.findViewById(R.id.col_title6)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // The position is checked against the current list at tap time, because
                    // updateItems may have swapped in a shorter list. adapterPosition is -1 while
                    // the holder has no position.
                    if (adapterPosition >= 0 && adapterPosition < items!!.size) {
                        onItemClick?.invoke(items!!.get(adapterPosition))
                    }
                }
            })
        }
    }
}
