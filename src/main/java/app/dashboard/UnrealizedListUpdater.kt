/*
 * Refreshes the dashboard's unrealized section from a new list as a suspend function, and does not
 * use the scope it receives. It writes the item count into totalText, records each item in the
 * activity's map by stock code, then builds a summary with collectUnrealized and binds it.
 */
package app.dashboard

import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class UnrealizedListUpdater(
    private val activity: DashboardActivity,
    private val unrealizedList: List<UnrealizedPortfolio>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.unRealizedPortfolioLandActivityBinding
        // Locale.US keeps the digits ASCII whatever the device locale, so 5 items give "Total
        // (5)".
        binding.totalText.text = String.format(Locale.US, "Total (%d)", unrealizedList.size)

        for (unrealizedPortfolio in unrealizedList) {
            // Items with a null stock code are skipped, and a repeated code keeps the later item
            // because each put overwrites.
            val stockCode = unrealizedPortfolio.stockCode ?: continue
            activity.unrealizedPortfolioMap[stockCode] = unrealizedPortfolio
        }

        val unrealizedSummary = activity.collectUnrealized(activity, true, unrealizedList)
        // A failure while binding the summary is printed and swallowed, so the call still returns
        // normally.
        try {
            activity.bindUnrealizedSummary(unrealizedSummary)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
