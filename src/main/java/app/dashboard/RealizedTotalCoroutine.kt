package app.dashboard

import app.format.PriceFormatter
import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity

/**
 * Sums realizedPL over the given list when realizedList is true, else over realizedPortfolioMap.
 * Null values are skipped, so 100.5, null and -30 total 70.5, giving plValue 1.
 */
suspend fun DashboardActivity.realizedTotalCoroutine(
    realizedList: Boolean,
    portfolioList: List<RealizedPortfolio>
): DashboardActivity.PortfolioRow {

    val totalPortfolio = PortfolioRow()
    var sum = 0.0

    if (realizedList) {
        for (portfolio in portfolioList) {
            sum += (portfolio.realizedPL?.toDouble() ?: continue)
        }
    } else {
        for ((_, value) in realizedPortfolioMap) {
            sum += (value.realizedPL?.toDouble() ?: continue)
        }
    }

    // Sign of the total: 1 for a gain, -1 for a loss, unchanged when zero
    if (sum > 0) {
        totalPortfolio.plValue = 1
    } else if (sum < 0) {
        totalPortfolio.plValue = -1
    }

    totalPortfolio.realizedPLValue = PriceFormatter.formatCompactValue(sum)

    return totalPortfolio
}
