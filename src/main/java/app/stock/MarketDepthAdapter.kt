/*
 * Backs a two-sided order book list: each row pairs the buy entry and the sell entry at the same
 * index, and the row count is fixed by level rather than by the queue lengths. Rows whose index
 * lies past a queue's end keep dash placeholders on that side. The update methods swap in new
 * queues and then rebind every row. They build placeholders with the context that is captured only
 * when the first view holder is created, so calls made before then add none. Price colors follow
 * either each item's trend sign or, in trade mode, a comparison of its integer price with
 * referencePrice.
 */
package app.stock

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem

/**
 * isTradeMode and level are read on every bind, so a change to either shows after the next notify
 * call.
 */
class MarketDepthAdapter(
    var isTradeMode: Boolean,
    var level: Int,
    @JvmField var buyQueue: ArrayList<QueueItem>,
    @JvmField var sellQueue: ArrayList<QueueItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Captured from the parent in onCreateViewHolder and used for strings, dimensions, fonts and
     * colors. While it is null, the dash resets set null text, sizes, fonts and colors stay as
     * they were, and the update methods add no placeholders.
     */
    var context: Context? = null
    /**
     * Consulted only in trade mode; while it is zero or negative the price colors are not touched
     * at all.
     */
    @JvmField var referencePrice = 0

    /**
     * Fixed at level, so with level 5 and three buy items rows 3 and 4 show dashes on the buy
     * side, and queue entries at or beyond level are never shown.
     */
    override fun getItemCount(): Int {
        return level
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kept for binding and for the update methods, which cannot build placeholders before the
        // first holder exists.
        context = parent.context
        return QueueViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.market_depth_list_item_view, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val queueViewHolder = holder as QueueViewHolder

        // reset both sides to dashes
        queueViewHolder.buyPriceText.text = context?.getString(R.string.dash)
        queueViewHolder.buyQuantityText.text = context?.getString(R.string.dash)
        queueViewHolder.buyTransText.text = context?.getString(R.string.dash)
        queueViewHolder.sellPriceText.text = context?.getString(R.string.dash)
        queueViewHolder.sellQuantityText.text = context?.getString(R.string.dash)
        queueViewHolder.sellTransText.text = context?.getString(R.string.dash)

        // INVISIBLE rather than GONE hides the last row's divider while keeping its space in the
        // layout.
        if (position == itemCount - 1) {
            queueViewHolder.divider.visibility = View.INVISIBLE
        } else {
            queueViewHolder.divider.visibility = View.VISIBLE
        }

        // Both branches set size and font because a holder first bound to row 0 may later be
        // reused for another row and would otherwise keep the larger medium face.
        if (position == 0) {
            // first row gets larger prices in the medium font
            val dimen: Float? = context?.resources?.getDimension(R.dimen.font_40px)
            if (dimen != null) {
                queueViewHolder.buyPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
                queueViewHolder.sellPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
                context?.let {
                    queueViewHolder.buyPriceText.typeface =
                        context?.let { context -> ResourcesCompat.getFont(context, R.font.ubuntu_m) }
                    queueViewHolder.sellPriceText.typeface =
                        context?.let { context -> ResourcesCompat.getFont(context, R.font.ubuntu_m) }
                }
            }
        } else {
            val dimen: Float? = context?.resources?.getDimension(R.dimen.font_35px)
            if (dimen != null) {
                queueViewHolder.buyPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
                queueViewHolder.sellPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
                context?.let {
                    queueViewHolder.buyPriceText.typeface =
                        context?.let { context -> ResourcesCompat.getFont(context, R.font.ubuntu_r) }
                    queueViewHolder.sellPriceText.typeface =
                        context?.let { context -> ResourcesCompat.getFont(context, R.font.ubuntu_r) }
                }
            }
        }
        // The bounds check keeps a short queue from throwing; with level 5 and two buy items, rows
        // 2 to 4 skip this block and keep their dashes.
        if (position < buyQueue.size) {
            with(buyQueue[position]) {
                queueViewHolder.buyTransText.text = totalTransactions
                queueViewHolder.buyQuantityText.text = quantity
                queueViewHolder.buyPriceText.text = price
                context?.let {
                    // Outside trade mode the color follows the sign of the item's trend: positive
                    // gives color5, negative color6 and zero black.
                    if (!isTradeMode) {
                        when {
                            trend > 0 -> {
                                queueViewHolder.buyPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.color5
                                    )
                                )
                            }
                            trend < 0 -> {
                                queueViewHolder.buyPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.color6
                                    )
                                )
                            }
                            else -> {
                                queueViewHolder.buyPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.black
                                    )
                                )
                            }
                        }
                    } else {
                        // With no usable reference the price keeps whatever color this holder
                        // already had. return@let leaves only this let block, so the sell side
                        // below is still bound.
                        if (referencePrice <= 0) {
                            return@let
                        }
                        when {
                            // A priceInt of zero is checked first so it shows black instead of
                            // counting as below any positive reference. Example: reference 1000
                            // gives color5 for 1010, color6 for 990 and black for 1000.
                            priceInt == 0 -> {
                                queueViewHolder.buyPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.black
                                    )
                                )
                            }
                            priceInt > referencePrice -> {
                                queueViewHolder.buyPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.color5
                                    )
                                )
                            }
                            priceInt < referencePrice -> {
                                queueViewHolder.buyPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.color6
                                    )
                                )
                            }
                            else -> {
                                queueViewHolder.buyPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.black
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // The sell side repeats the buy-side rules on its own queue, so the two columns are filled
        // and colored independently.
        if (position < sellQueue.size) {
            with(sellQueue[position]) {
                queueViewHolder.sellTransText.text = totalTransactions
                queueViewHolder.sellQuantityText.text = quantity
                queueViewHolder.sellPriceText.text = price
                context?.let {
                    if (!isTradeMode) {
                        when {
                            trend > 0 -> {
                                queueViewHolder.sellPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.color5
                                    )
                                )
                            }
                            trend < 0 -> {
                                queueViewHolder.sellPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.color6
                                    )
                                )
                            }
                            else -> {
                                queueViewHolder.sellPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.black
                                    )
                                )
                            }
                        }
                    } else {
                        if (referencePrice <= 0) {
                            return@let
                        }
                        when {
                            priceInt == 0 -> {
                                queueViewHolder.sellPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.black
                                    )
                                )
                            }
                            priceInt > referencePrice -> {
                                queueViewHolder.sellPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.color5
                                    )
                                )
                            }
                            priceInt < referencePrice -> {
                                queueViewHolder.sellPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.color6
                                    )
                                )
                            }
                            else -> {
                                queueViewHolder.sellPriceText.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.black
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the sell queue from the caller and rebuilds the buy queue as up to level items whose
     * texts are the dash string. The passed list must be an ArrayList at runtime, or the cast
     * below throws ClassCastException.
     */
    fun updateSellQueue(sellQueue: List<QueueItem>) {
        this.buyQueue = ArrayList()
        if (this.buyQueue.size < level) {
            while (this.buyQueue.size < level) {
                // placeholders need a context; without one the buy side stays short
                val context = context ?: break
                buyQueue.add(
                    QueueItem().apply {
                        price = context.getString(R.string.dash)
                        quantity = context.getString(R.string.dash)
                        totalTransactions = context.getString(R.string.dash)
                    }
                )
            }
        }
        // The cast keeps a reference to the caller's list rather than a copy, so later changes to
        // that list appear on the next rebind.
        this.sellQueue = sellQueue as ArrayList<QueueItem>
        // Every row is rebound because both queues were replaced at once.
        notifyDataSetChanged()
    }

    /**
     * Mirrors updateSellQueue: the buy queue comes from the caller and the sell queue becomes
     * placeholders.
     */
    fun updateBuyQueue(buyQueue: List<QueueItem>) {
        this.buyQueue = buyQueue as ArrayList<QueueItem>
        this.sellQueue = ArrayList()
        if (this.sellQueue.size < level) {
            // Example: level 3 with a context yields three placeholder items; with level 0 or less
            // the loop does not run and the sell queue stays empty.
            while (sellQueue.size < level) {
                // placeholders need a context; without one the sell side stays short
                val context = context ?: break
                sellQueue.add(
                    QueueItem().apply {
                        price = context.getString(R.string.dash)
                        quantity = context.getString(R.string.dash)
                        totalTransactions = context.getString(R.string.dash)
                    }
                )
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Takes both sides with no padding, so rows past either list's end rely on the dash reset in
     * onBindViewHolder.
     */
    fun updateBothQueues(buyQueue: List<QueueItem>, sellQueue: List<QueueItem>) {
        this.buyQueue = buyQueue as ArrayList<QueueItem>
        this.sellQueue = sellQueue as ArrayList<QueueItem>
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once when the holder is made, so each bind reuses them. A layout
     * lacking one of these ids makes findViewById return null, which fails these non-null
     * properties at construction.
     */
    inner class QueueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val buyTransText: TextView = itemView.findViewById(R.id.buyTrans)
        val buyQuantityText: TextView = itemView.findViewById(R.id.buyQuantity)
        val buyPriceText: TextView = itemView.findViewById(R.id.buyPrice)
        val sellTransText: TextView = itemView.findViewById(R.id.sellTrans)
        val sellQuantityText: TextView = itemView.findViewById(R.id.sellQuantity)
        val sellPriceText: TextView = itemView.findViewById(R.id.sellPrice)
        val divider: View = itemView.findViewById(R.id.divider)
    }
}
