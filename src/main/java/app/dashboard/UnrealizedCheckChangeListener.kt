/*
 * Handles a check change on one unrealized portfolio row and keeps unrealizedPortfolioMap, which
 * is keyed by stock code, as the set of selected rows. Each change rewrites the Total (n) label.
 * Then the four summary values are either recomputed in a coroutine or reset to dashes when the
 * map is empty. Unchecking a row while select-all is on turns that box off without firing it and
 * then rebinds its listener with portfolioList.
 */
package app.dashboard

import androidx.core.content.ContextCompat
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import kotlinx.coroutines.launch
import java.util.Locale

class UnrealizedCheckChangeListener(
    private val activity: DashboardActivity,
    private val portfolioList: List<UnrealizedPortfolio>
) : (UnrealizedPortfolio, Boolean) -> Unit {

    override fun invoke(p1: UnrealizedPortfolio, p2: Boolean) {

        val portfolio = p1
        val isChecked = p2

        // A row without a stock code cannot be keyed, so the change is dropped.
        val stockCode = portfolio.stockCode ?: return

        if (isChecked) {
            // Re-checking a code overwrites its entry, so the count stays at the number of
            // distinct codes.
            activity.unrealizedPortfolioMap[stockCode] = portfolio
            activity.unRealizedPortfolioLandActivityBinding.totalText.text =
                String.format(
                    Locale.US,
                    "Total (%d)",
                    activity.unrealizedPortfolioMap.size
                )
        } else {
            if (activity.unRealizedPortfolioLandActivityBinding.checkBox.isChecked) {
                // The listener is removed first, so setting isChecked from code does not run the
                // select-all handler; setUnrealizedSelectAllListener reattaches it.
                activity.unRealizedPortfolioLandActivityBinding.checkBox.setOnCheckedChangeListener(null)
                activity.unRealizedPortfolioLandActivityBinding.checkBox.isChecked = false
                activity.setUnrealizedSelectAllListener(portfolioList)
            }
            activity.unrealizedPortfolioMap.remove(stockCode)
            activity.unRealizedPortfolioLandActivityBinding.totalText.text =
                String.format(
                    Locale.US,
                    "Total (%d)",
                    activity.unrealizedPortfolioMap.size
                )
        }

        // With nothing selected the summary shows dashes, as unchecking select-all leaves it.
        if (activity.unrealizedPortfolioMap.size > 0) {
            // The coroutine totals the selected map rather than portfolioList.
            activity.scope.launch {
                activity.unrealizedListRefreshCoroutine()
            }
        } else with(activity.unRealizedPortfolioLandActivityBinding) {
            // All four value and change texts get the dash string, and only the two change texts
            // are recolored.
            for (text in listOf(firstValueText, secondValueText, firstChangeText, secondChangeText)) {
                text.text = activity.getString(R.string.dash)
            }
            firstChangeText.setTextColor(ContextCompat.getColor(activity, R.color.color3))
            secondChangeText.setTextColor(ContextCompat.getColor(activity, R.color.color3))
        }
    }
}
