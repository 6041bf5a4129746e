/*
 * Narrows the adapter's portfolios to all rows, gaining rows or losing rows by the sign of
 * plValTrend, and hands the result back to the adapter for redraw. As with any Android Filter,
 * performFiltering runs off the main thread and publishResults then runs on it.
 */
package app.portfolio.realized

import android.widget.Filter
import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio

class PortfolioFilter(private val adapter: PortfolioListAdapter) : Filter(){

    override fun performFiltering(constraint: CharSequence): FilterResults {
        val filteredList = ArrayList<RealizedPortfolio>()

        // A constraint other than the three keys matches no case, so the published list comes back
        // empty.
        adapter.portfolios.forEach { p ->
            when (constraint) {
                "ALL" -> filteredList.add(p)
                "GAIN" -> {
                    if (p.plValTrend > 0) {
                        filteredList.add(p)
                    }
                }
                "LOSS" -> {
                    if (p.plValTrend < 0) {
                        filteredList.add(p)
                    }
                }
            }
        }

        val filterResults = FilterResults()
        filterResults.values = filteredList
        return filterResults
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.filteredPortfolios = results?.values as ArrayList<RealizedPortfolio>
        adapter.notifyDataSetChanged()
    }
}
