/*
 * Supplies RecyclerView rows for unrealized holdings: a checkbox, stock name, quantity, market
 * value, average cost, and P/L shown both as a value and as a percent. Check state is kept in
 * checkedStates, keyed by stock code, seeded false for each item that has a code, and read back on
 * every bind. onCreateViewHolder captures the parent's context, which binding needs to reset texts
 * to a dash and to color the two P/L fields. Each holder hooks its checkbox to a SelectionListener
 * built from the adapter, the holder and 1.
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
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio
import java.util.HashMap

class UnrealizedPortfolioAdapter(
    @JvmField val portfolioList: List<UnrealizedPortfolio>
) : RecyclerView.Adapter<UnrealizedPortfolioAdapter.UnrealizedViewHolder>() {

    /**
     * Values are nullable; during binding a null or missing value reads as unchecked.
     */
    @JvmField val checkedStates = HashMap<String, Boolean?>()
    @JvmField var allChecked: Boolean = false
    /**
     * Set from the parent in onCreateViewHolder; while it is null, binding skips the dash resets
     * and the coloring.
     */
    var context: Context? = null
    @JvmField var checkChangeListener: ((UnrealizedPortfolio, Boolean) -> Unit)? = null

    init {
        for (unrealizedPortfolio in portfolioList) {
            // Items without a stock code get no entry and so never show as checked.
            val stockCode = unrealizedPortfolio.stockCode ?: continue
            checkedStates[stockCode] = false
        }
    }

    override fun getItemCount(): Int = portfolioList.size

    inner class UnrealizedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(androidx.appcompat.R.id.checkbox)
        val stockNameView: TextView = itemView.findViewById(R.id.lblStock)
        val quantityView: TextView = itemView.findViewById(R.id.lblQuantity)
        val marketValueView: TextView = itemView.findViewById(R.id.lblMarketValue)
        val avgCostView: TextView = itemView.findViewById(R.id.lblAvgCost)
        val plValueView: TextView = itemView.findViewById(R.id.lblUnrealizePLValue)
        val plPercentView: TextView = itemView.findViewById(R.id.lblUnrealizePLPer)

        init {
            // The listener is attached once per holder, not per bind, so the isChecked assignment
            // in onBindViewHolder also fires it whenever it changes the box's state.
            checkBox.setOnCheckedChangeListener(SelectionListener(this@UnrealizedPortfolioAdapter, this, 1))
        }
    }

    override fun onBindViewHolder(
        holder: UnrealizedViewHolder,
        position: Int
    ) {
        val item = portfolioList[position]
        val ctx = context

        // Every text view is first reset to a dash, so a recycled row shows no leftover data for a
        // field that is null below; each view is then overwritten only by a non-null value.
        if (ctx != null) {
            holder.stockNameView.text = ctx.getString(R.string.dash)
            holder.quantityView.text = ctx.getString(R.string.dash)
            holder.marketValueView.text = ctx.getString(R.string.dash)
            holder.avgCostView.text = ctx.getString(R.string.dash)
            holder.plValueView.text = ctx.getString(R.string.dash)
            holder.plPercentView.text = ctx.getString(R.string.dash)

            // The two P/L fields are colored independently: plValTrend drives the value and
            // plTrend drives the percent, with positive giving color5, negative color6 and zero
            // color3. For example, plValTrend 2 with plTrend 0 gives a color5 value and a color3
            // percent.
            if (item.plValTrend > 0) {
                holder.plValueView.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
            } else if (item.plValTrend < 0) {
                holder.plValueView.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
            } else {
                holder.plValueView.setTextColor(ContextCompat.getColor(ctx, R.color.color3))
            }

            if (item.plTrend > 0) {
                holder.plPercentView.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
            } else if (item.plTrend < 0) {
                holder.plPercentView.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
            } else {
                holder.plPercentView.setTextColor(ContextCompat.getColor(ctx, R.color.color3))
            }
        }

        val stockCode = item.stockCode
        if (stockCode != null) {
            // A true entry ticks the box, while false, null or no entry clears it; a row with no
            // stock code leaves the box in its current state.
            holder.checkBox.isChecked = checkedStates.containsKey(stockCode) && (checkedStates[stockCode] == true)
        }

        val stockName = item.stockName
        if (stockName != null) {
            // An empty name is shown as a dash, or as null text if no context has been captured
            // yet.
            if (stockName.isEmpty()) {
                holder.stockNameView.text = context?.getString(R.string.dash)
            } else {
                holder.stockNameView.text = stockName
            }
        }

        val formattedQty = item.formattedQty
        if (formattedQty != null) {
            holder.quantityView.text = formattedQty
        }

        // Market value, average cost and both P/L texts keep their dash unless the item supplies a
        // non-null formatted string.
        val formattedMktValue = item.formattedMktValue
        if (formattedMktValue != null) {
            holder.marketValueView.text = formattedMktValue
        }

        val formattedAvgCost = item.formattedAvgCost
        if (formattedAvgCost != null) {
            holder.avgCostView.text = formattedAvgCost
        }

        val formattedUnrealizedPLValue = item.formattedUnrealizedPLValue
        if (formattedUnrealizedPLValue != null) {
            holder.plValueView.text = formattedUnrealizedPLValue
        }

        val formattedUnrealizedPLPer = item.formattedUnrealizedPLPer
        if (formattedUnrealizedPLPer != null) {
            holder.plPercentView.text = formattedUnrealizedPLPer
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UnrealizedViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.unrealized_portfolio_horizontal_listitem, parent, false)
        return UnrealizedViewHolder(view)
    }
}
