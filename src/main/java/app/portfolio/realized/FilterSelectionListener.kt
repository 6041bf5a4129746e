/*
 * Applies the spinner choice to the realized portfolio list: the chosen position is saved on the
 * fragment and, for positions 0 to 2, the fragment's adapter is filtered by ALL, GAIN or LOSS
 * through a new PortfolioFilter.
 */
package app.portfolio.realized

import android.view.View
import android.widget.AdapterView

class FilterSelectionListener(private val portfolioFragment: RealizedPortfolioFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        portfolioFragment.filterIndex = position
        // Other positions only update filterIndex, and a null adapter skips filtering.
        when (position) {
            0 -> {
                portfolioFragment.adapter?.let { PortfolioFilter(it).filter("ALL") }
            }
            1 -> {
                portfolioFragment.adapter?.let { PortfolioFilter(it).filter("GAIN") }
            }
            2 -> {
                portfolioFragment.adapter?.let { PortfolioFilter(it).filter("LOSS") }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) { }
}
