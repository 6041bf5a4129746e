/*
 * Handles a check change on one realized portfolio row. The activity's realizedPortfolioMap holds
 * the selected rows, keyed by stock code. Each change updates the Total (n) label. Afterwards the
 * summary is either recomputed in a coroutine or shown as dashes when nothing is selected.
 * Unchecking a row while select-all is on clears that box quietly and then rebinds its listener
 * with portfolioList.
 */
package app.dashboard

import androidx.core.content.ContextCompat
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import kotlinx.coroutines.launch
import java.util.Locale

class RealizedCheckChangeListener(
    private val activity: DashboardActivity,
    private val portfolioList: List<RealizedPortfolio>
) : (RealizedPortfolio, Boolean) -> Unit {

    override fun invoke(p1: RealizedPortfolio, p2: Boolean) {

        val portfolio = p1
        val isChecked = p2

        // Rows without a stock code are ignored, because the map is keyed by it.
        val stockCode = portfolio.stockCode ?: return

        if (isChecked) {
            // Checking a code that is already in the map replaces its entry, so the count does not
            // grow; two checked rows show Total (2).
            activity.realizedPortfolioMap[stockCode] = portfolio
            activity.realizedPortfolioLandActivityBinding.firstText.text =
                String.format(
                    Locale.US,
                    "Total (%d)",
                    activity.realizedPortfolioMap.size
                )
        } else {
            if (activity.realizedPortfolioLandActivityBinding.checkBox.isChecked) {
                // The listener is detached first, so clearing the box from code does not run the
                // select-all handler as if the user had unchecked it.
                activity.realizedPortfolioLandActivityBinding.checkBox.setOnCheckedChangeListener(null)
                activity.realizedPortfolioLandActivityBinding.checkBox.isChecked = false
                activity.setRealizedSelectAllListener(portfolioList)
            }
            activity.realizedPortfolioMap.remove(stockCode)
            activity.realizedPortfolioLandActivityBinding.firstText.text =
                String.format(
                    Locale.US,
                    "Total (%d)",
                    activity.realizedPortfolioMap.size
                )
        }

        // With nothing selected the summary shows dashes, as unchecking select-all leaves it.
        if (activity.realizedPortfolioMap.size > 0) {
            // The refresh totals the selected map, not this listener's portfolioList.
            activity.scope.launch {
                activity.realizedListRefreshCoroutine()
            }
        } else with(activity.realizedPortfolioLandActivityBinding) {
            secondText.text = activity.getString(R.string.dash)
            secondText.setTextColor(ContextCompat.getColor(activity, R.color.color3))
        }
    }
}
