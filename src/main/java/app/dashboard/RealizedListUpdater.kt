/*
 * Refreshes the dashboard's realized section from a new list as a suspend function, and does not
 * use the scope it receives. It writes the item count into the header, records each item in the
 * activity's map by stock code, then builds a summary with collectRealized and binds it.
 */
package app.dashboard

import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class RealizedListUpdater(
    private val activity: DashboardActivity,
    private val portfolioList: List<RealizedPortfolio>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.realizedPortfolioLandActivityBinding
        // Locale.US keeps the digits ASCII whatever the device locale, so 3 items give "Total
        // (3)".
        binding.firstText.text = String.format(Locale.US, "Total (%d)", portfolioList.size)

        for (realizedPortfolio in portfolioList) {
            // Items with a null stock code are skipped, and a repeated code keeps the later item
            // because each put overwrites.
            val stockCode = realizedPortfolio.stockCode ?: continue
            activity.realizedPortfolioMap[stockCode] = realizedPortfolio
        }

        val realizedSummary = activity.collectRealized(activity, true, portfolioList)
        // A failure while binding the summary is printed and swallowed, so the call still returns
        // normally.
        try {
            activity.bindRealizedSummary(realizedSummary)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
