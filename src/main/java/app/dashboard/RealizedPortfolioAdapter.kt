/*
 * Supplies RecyclerView rows for realized holdings, each with a checkbox, stock name, quantity,
 * selling price, average price and realized P/L. Check state lives in checkedStates, keyed by
 * stock code and seeded false at construction for each item that has a code. Each bind reads that
 * state back, so recycled rows show the right tick. onCreateViewHolder stores the parent's
 * context, which binding needs for strings and colors, and each holder attaches a
 * RealizedCheckListener built from the adapter and the holder.
 */
package app.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio

class RealizedPortfolioAdapter(
    @JvmField val portfolioList: List<RealizedPortfolio>
) : RecyclerView.Adapter<RealizedPortfolioAdapter.RealizedViewHolder>() {

    /**
     * Values are nullable; during binding a null or missing value reads as unchecked.
     */
    @JvmField val checkedStates = java.util.HashMap<String, Boolean?>()
    @JvmField var allChecked: Boolean = false
    /**
     * Set from the parent in onCreateViewHolder; while it is null, binding skips the dash
     * placeholder and the P/L coloring.
     */
    var context: Context? = null
    @JvmField var checkChangeListener: ((RealizedPortfolio, Boolean) -> Unit)? = null

    init {
        for (realizedPortfolio in portfolioList) {
            // Items without a stock code get no entry and so never show as checked.
            val stockCode = realizedPortfolio.stockCode ?: continue
            checkedStates[stockCode] = false
        }
    }

    inner class RealizedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById<CheckBox>(androidx.appcompat.R.id.checkbox)
        val stockNameView: TextView = itemView.findViewById<TextView>(R.id.lblStock)
        val quantityView: TextView = itemView.findViewById<TextView>(R.id.lblQuantity)
        val sellingPriceView: TextView = itemView.findViewById<TextView>(R.id.lblSellingPrice)
        val avgPriceView: TextView = itemView.findViewById<TextView>(R.id.lblAvgPrice)
        val plValueView: TextView = itemView.findViewById<TextView>(R.id.lblRealizePLValue)

        init {
            // The listener is attached once per holder, not per bind, so the isChecked assignments
            // in onBindViewHolder also fire it whenever they change the box's state.
            checkBox.setOnCheckedChangeListener(RealizedCheckListener(this@RealizedPortfolioAdapter, this))
        }
    }

    override fun getItemCount(): Int = portfolioList.size

    override fun onBindViewHolder(holder: RealizedViewHolder, position: Int) {
        val item = portfolioList[position]
        val ctx = context

        if (ctx != null) {
            // The P/L text starts as a dash and is replaced only by a non-null
            // formattedRealizedPLValue; its color follows the sign of plValTrend: positive gives
            // color5, negative gives color6 and zero gives color3.
            holder.plValueView.text = ctx.getString(R.string.dash)
            if (item.plValTrend > 0) {
                holder.plValueView.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
            } else if (item.plValTrend < 0) {
                holder.plValueView.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
            } else {
                holder.plValueView.setTextColor(ContextCompat.getColor(ctx, R.color.color3))
            }
        }

        val stockCode = item.stockCode
        if (stockCode != null) {
            // For example, a true entry ticks the box, while false, null or no entry clears it.
            holder.checkBox.isChecked = checkedStates.containsKey(stockCode) && (checkedStates[stockCode] == true)
        } else {
            // A row without a code is forced unchecked, so a recycled holder does not keep a tick
            // from an earlier row.
            holder.checkBox.isChecked = false
        }

        val stockName = item.stockName
        if (stockName != null) {
            // An empty name shows a dash; a null name leaves whatever text the view already held.
            if (stockName.isEmpty()) {
                holder.stockNameView.text = context?.getString(R.string.dash)
            } else {
                holder.stockNameView.text = stockName
            }
        }

        // The remaining fields are written only when non-null and have no dash fallback.
        val formattedQty = item.formattedQty
        if (formattedQty != null) {
            holder.quantityView.text = formattedQty
        }

        val sellingPrice = item.sellingPrice
        if (sellingPrice != null) {
            holder.sellingPriceView.text = sellingPrice
        }

        val avgPrice = item.avgPrice
        if (avgPrice != null) {
            holder.avgPriceView.text = avgPrice
        }

        val formattedRealizedPLValue = item.formattedRealizedPLValue
        if (formattedRealizedPLValue != null) {
            holder.plValueView.text = formattedRealizedPLValue
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RealizedViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.realized_portfolio_horizontal_listitem, parent, false)
        return RealizedViewHolder(view)
    }
}
