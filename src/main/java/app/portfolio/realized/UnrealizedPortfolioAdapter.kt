/*
 * Shows unrealized portfolio entries as six-column RecyclerView rows: the first four columns are
 * fixed, and columnMode picks both the text and the colouring of the last two. The full list is
 * kept in portfolios and the displayed one in filteredPortfolios; counting, binding and clicks all
 * read filteredPortfolios, which UnrealizedPortfolioFilter replaces. Row clicks are debounced and
 * passed to itemClickListener with the entry at that row.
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
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio

class UnrealizedPortfolioAdapter(
    @JvmField var columnMode: Int,
    var portfolios: List<UnrealizedPortfolio>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Captured from the parent in onCreateViewHolder, which RecyclerView runs before binding the
     * holder it creates, so binds normally find it set; it supplies strings and colours.
     */
    var context: Context? = null

    /**
     * The cast does not copy: until a filter publishes a new list, this is the same object as
     * portfolios, and construction throws ClassCastException if the passed list is not an
     * ArrayList at runtime.
     */
    var filteredPortfolios = portfolios as ArrayList<UnrealizedPortfolio>

    var itemClickListener: ((UnrealizedPortfolio) -> Unit)? = null

    /**
     * Points both lists at the new one and redraws every row, so any earlier filter is dropped
     * until it is applied again; pfList must be an ArrayList at runtime for the cast to succeed.
     */
    fun updatePortfolios(pfList: List<UnrealizedPortfolio>) {
        portfolios = pfList
        filteredPortfolios = portfolios as ArrayList<UnrealizedPortfolio>
        notifyDataSetChanged()
    }

    /**
     * Looks up the six column views once per holder, so each bind reuses them.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val column1View: TextView = view.findViewById(R.id.col_title1)
        val column2View: TextView = view.findViewById(R.id.col_title2)
        val column3View: TextView = view.findViewById(R.id.col_title3)
        val column4View: TextView = view.findViewById(R.id.col_title4)
        val column5View: TextView = view.findViewById(R.id.col_title5)
        val column6View: TextView = view.findViewById(R.id.col_title6)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(view: View) {
                    // adapterPosition is -1 (NO_POSITION) when the holder is not bound to an item,
                    // and the range check also covers a list that has shrunk; the listener is
                    // called only for an in-range index.
                    if (adapterPosition >= 0 && adapterPosition < filteredPortfolios.size) {
                        itemClickListener?.invoke(filteredPortfolios[adapterPosition])
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return filteredPortfolios.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val itemViewHolder = holder as ItemViewHolder

        // Holders are recycled, so every column is first reset to a dash; any field left null
        // below keeps that dash instead of text from an earlier row.
        itemViewHolder.column1View.text = context?.getString(R.string.dash)
        itemViewHolder.column2View.text = context?.getString(R.string.dash)
        itemViewHolder.column3View.text = context?.getString(R.string.dash)
        itemViewHolder.column4View.text = context?.getString(R.string.dash)
        itemViewHolder.column5View.text = context?.getString(R.string.dash)
        itemViewHolder.column6View.text = context?.getString(R.string.dash)

        val portfolio = filteredPortfolios[position]

        // A null name keeps the reset dash and an empty one is set to a dash explicitly, so both
        // show the same.
        portfolio.stockName?.let { value ->
            if (value.isNotEmpty()) {
                itemViewHolder.column1View.text = value
            } else {
                itemViewHolder.column1View.text = context?.getString(R.string.dash)
            }
        }

        portfolio.formattedQty?.let { itemViewHolder.column2View.text = it }
        portfolio.last?.let { itemViewHolder.column3View.text = it }
        portfolio.avgPrice?.let { itemViewHolder.column4View.text = it }

        // columnMode selects what columns 5 and 6 show
        when(columnMode) {
            // Mode 0 shows unrealized P/L value and percentage, 1 shows market value and average
            // cost, 2 shows toprice and buyRate, and any other value shows high and low.
            0 -> {
                portfolio.formattedUnrealizedPLValue?.let {
                    itemViewHolder.column5View.text = it
                }
                portfolio.formattedUnrealizedPLPer?.let {
                    itemViewHolder.column6View.text = it
                }
            }
            1 -> {
                portfolio.formattedMktValue?.let {
                    itemViewHolder.column5View.text = it
                }
                portfolio.formattedAvgCost?.let {
                    itemViewHolder.column6View.text = it
                }
            }
            2 -> {
                portfolio.toprice?.let {
                    itemViewHolder.column5View.text = it
                }
                portfolio.buyRate?.let {
                    itemViewHolder.column6View.text = it
                }
            }
            else -> {
                portfolio.high?.let {
                    itemViewHolder.column5View.text = it
                }
                portfolio.low?.let {
                    itemViewHolder.column6View.text = it
                }
            }
        }

        // Colours are set only when context is known. Each trend field maps by its sign: positive
        // to color5, negative to color6 and zero to black; for example, a trend of -3 colours the
        // last price with color6.
        context?.let { itx ->
            if (portfolio.trend > 0) {
                itemViewHolder.column3View.setTextColor(ContextCompat.getColor(itx, R.color.color5))
            } else if (portfolio.trend < 0) {
                itemViewHolder.column3View.setTextColor(ContextCompat.getColor(itx, R.color.color6))
            } else {
                itemViewHolder.column3View.setTextColor(ContextCompat.getColor(itx, R.color.black))
            }

            when(columnMode) {
                0 -> {
                    if (portfolio.plValTrend > 0) {
                        itemViewHolder.column5View.setTextColor(ContextCompat.getColor(itx, R.color.color5))
                    } else if (portfolio.plValTrend < 0) {
                        itemViewHolder.column5View.setTextColor(ContextCompat.getColor(itx, R.color.color6))
                    } else {
                        itemViewHolder.column5View.setTextColor(ContextCompat.getColor(itx, R.color.black))
                    }
                    if (portfolio.plTrend > 0) {
                        itemViewHolder.column6View.setTextColor(ContextCompat.getColor(itx, R.color.color5))
                    } else if (portfolio.plTrend < 0) {
                        itemViewHolder.column6View.setTextColor(ContextCompat.getColor(itx, R.color.color6))
                    } else {
                        itemViewHolder.column6View.setTextColor(ContextCompat.getColor(itx, R.color.black))
                    }
                }
                // Mode 1 consults no trend field and always resets both columns to black.
                1 -> {
                    itemViewHolder.column5View.setTextColor(ContextCompat.getColor(itx, R.color.black))
                    itemViewHolder.column6View.setTextColor(ContextCompat.getColor(itx, R.color.black))
                }
                2 -> {
                    if (portfolio.topTrend > 0) {
                        itemViewHolder.column5View.setTextColor(ContextCompat.getColor(itx, R.color.color5))
                    } else if (portfolio.topTrend < 0) {
                        itemViewHolder.column5View.setTextColor(ContextCompat.getColor(itx, R.color.color6))
                    } else {
                        itemViewHolder.column5View.setTextColor(ContextCompat.getColor(itx, R.color.black))
                    }

                    // buyRateInt is split at 50: 50 or more uses color5 and 0 to 49 uses color6,
                    // so 72 gives color5 and 30 gives color6.
                    if (portfolio.buyRateInt >= 50) {
                        itemViewHolder.column6View.setTextColor(ContextCompat.getColor(itx, R.color.color5))
                    } else if (portfolio.buyRateInt >= 0) {
                        itemViewHolder.column6View.setTextColor(ContextCompat.getColor(itx, R.color.color6))
                    }
                }
                // The text branch above treats any mode other than 0 to 2 as high/low, but only
                // mode 3 reaches this colouring.
                3 -> {
                    if (portfolio.highTrend > 0) {
                        itemViewHolder.column5View.setTextColor(ContextCompat.getColor(itx, R.color.color5))
                    } else if (portfolio.highTrend < 0) {
                        itemViewHolder.column5View.setTextColor(ContextCompat.getColor(itx, R.color.color6))
                    } else {
                        itemViewHolder.column5View.setTextColor(ContextCompat.getColor(itx, R.color.black))
                    }

                    if (portfolio.lowTrend > 0) {
                        itemViewHolder.column6View.setTextColor(ContextCompat.getColor(itx, R.color.color5))
                    } else if (portfolio.lowTrend < 0) {
                        itemViewHolder.column6View.setTextColor(ContextCompat.getColor(itx, R.color.color6))
                    } else {
                        itemViewHolder.column6View.setTextColor(ContextCompat.getColor(itx, R.color.black))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stores the context for later binds and inflates with attachToRoot false, because
        // RecyclerView adds the row view to the parent itself.
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.portfolio_list_item_view, parent, false)
        return ItemViewHolder(view)
    }
}
