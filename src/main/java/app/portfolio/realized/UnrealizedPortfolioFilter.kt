/*
 * Builds the adapter's displayed list from its full list by keyword: ALL keeps every entry, GAIN
 * keeps those with positive plValTrend, LOSS keeps those with negative plValTrend, and any other
 * keyword yields an empty list. performFiltering builds a fresh list, and publishResults swaps it
 * into the adapter and redraws.
 */
package app.portfolio.realized

import android.widget.Filter
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio

class UnrealizedPortfolioFilter(val adapter: UnrealizedPortfolioAdapter) : Filter() {

	override fun performFiltering(constraints: CharSequence): FilterResults {

		val filterList = arrayListOf<UnrealizedPortfolio>()

		for (pf in adapter.portfolios) {
			when(constraints) {
				"ALL" -> filterList.add(pf)
				"GAIN" -> {
					if (pf.plValTrend > 0) {
						filterList.add(pf)
					}
				}
				"LOSS" -> {
					if (pf.plValTrend < 0) {
						filterList.add(pf)
					}
				}
			}
			// The adapter's shown list is replaced later, in publishResults.
		}

		val filterResults = FilterResults()
		filterResults.values = filterList
		return filterResults
	}

	override fun publishResults(constraints: CharSequence?, results: FilterResults?) {
		adapter.filteredPortfolios = results?.values as ArrayList<UnrealizedPortfolio>
		adapter.notifyDataSetChanged()
	}
}
