/*
 * Shows realized portfolio rows in a RecyclerView, five text columns per row, and passes a tapped
 * row's entry to an optional callback. The adapter holds two lists: portfolios, the source list,
 * and filteredPortfolios, which is what getItemCount, binding and click lookup all use. After init
 * or setPortfolioList both fields refer to the same list object. The context used for the dash
 * text and the P/L colours is captured in onCreateViewHolder and shared by every later bind.
 */
package app.portfolio.realized

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio

class PortfolioListAdapter(var portfolios: List<RealizedPortfolio>) : RecyclerView.Adapter<PortfolioListAdapter.PortfolioItemViewHolder>() {
    var context: Context? = null
    var itemClickListener: ((RealizedPortfolio) -> Unit)? = null
    /**
     * Rows are counted, bound and looked up on click from this list, not from portfolios.
     */
    var filteredPortfolios: ArrayList<RealizedPortfolio> = ArrayList()

    inner class PortfolioItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stockNameView: TextView
        val quantityView: TextView
        val sellingPriceView: TextView
        val avgPriceView: TextView
        val plView: TextView

        init {
            stockNameView = itemView.findViewById(R.id.col_title1)
            quantityView = itemView.findViewById(R.id.col_title2)
            sellingPriceView = itemView.findViewById(R.id.col_title3)
            avgPriceView = itemView.findViewById(R.id.col_title4)
            plView = itemView.findViewById(R.id.col_title5)
            // The position is checked against filteredPortfolios because adapterPosition is -1
            // (NO_POSITION) while the holder is unbound or mid-layout, and the list may have been
            // swapped for a shorter one since the row was drawn.
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(view: View) {
                    if (adapterPosition >= 0 && adapterPosition < filteredPortfolios.size) {
                        if (itemClickListener != null) {
                            itemClickListener!!.invoke(filteredPortfolios[adapterPosition])
                        }
                    }
                }
            })
        }
    }

    /**
     * There is no diffing, so every visible row is rebound after the swap.
     */
    fun setPortfolioList(pfList: List<RealizedPortfolio>) {
        portfolios = pfList
        filteredPortfolios = pfList as ArrayList<RealizedPortfolio>
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filteredPortfolios.size
    }

    override fun onBindViewHolder(holder: PortfolioItemViewHolder, position: Int) {
        // Every column is reset to the dash first so that a recycled holder never keeps the
        // previous row's values when the new item has nulls; if context is still null, BLANK is
        // null and the views show empty text.
        val BLANK = context?.getString(R.string.dash)
        holder.stockNameView.text = BLANK
        holder.quantityView.text = BLANK
        holder.sellingPriceView.text = BLANK
        holder.avgPriceView.text = BLANK
        holder.plView.text = BLANK
        val item = filteredPortfolios[position]
        // A null name keeps the dash from the reset, and an empty name sets the dash again.
        if (item.stockName != null) {
            if (item.stockName!!.length > 0) {
                holder.stockNameView.text = item.stockName
            } else {
                holder.stockNameView.text = BLANK
            }
        }
        if (item.formattedQty != null) {
            holder.quantityView.text = item.formattedQty
        }
        if (item.sellingPrice != null) {
            holder.sellingPriceView.text = item.sellingPrice
        }
        if (item.avgPrice != null) {
            holder.avgPriceView.text = item.avgPrice
        }
        if (item.formattedRealizedPLValue != null) {
            holder.plView.text = item.formattedRealizedPLValue
        }
        // The colour follows the sign of plValTrend and is set on every bind, because recycled
        // views keep their last text colour: for example, 3 gives color5, -1 gives color6 and 0
        // gives black.
        if (context != null) {
            if (item.plValTrend > 0) {
                holder.plView.setTextColor(ContextCompat.getColor(context!!, R.color.color5))
            } else if (item.plValTrend < 0) {
                holder.plView.setTextColor(ContextCompat.getColor(context!!, R.color.color6))
            } else {
                holder.plView.setTextColor(ContextCompat.getColor(context!!, R.color.black))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortfolioItemViewHolder {
        // Kept for binding, where it supplies the dash string and the colours.
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.realizedportfolio_list_item_view, parent, false)
        return PortfolioItemViewHolder(view)
    }

    init {
        // Runs after the property initialisers, so filteredPortfolios starts as the constructor's
        // list rather than the empty ArrayList it was declared with.
        filteredPortfolios = portfolios as ArrayList<RealizedPortfolio>
    }
}
