/*
 * Sums market value, average cost and unrealized P/L, either over the given list when
 * unrealizedList is true or over unrealizedPortfolioMap otherwise. It derives a percentage change
 * from the first two sums and returns them as formatted strings in a new PortfolioRow, together
 * with two sign flags.
 */
package app.dashboard

import app.format.PriceFormatter
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity

suspend fun DashboardActivity.unrealizedTotalCoroutine(
    unrealizedList: Boolean,
    portfolioList: List<UnrealizedPortfolio>
): DashboardActivity.PortfolioRow {

    val totalPortfolio = PortfolioRow()
    var sumMarketValue = 0.0
    var sumAvgCost = 0.0
    var sumUnrealized = 0.0

    // In each row a null field is skipped by itself, so the row's other fields still count.
    if (unrealizedList) {
        for (portfolio in portfolioList) {
            portfolio.marketValue?.let {
                sumMarketValue += it.toDouble()
            }

            portfolio.avgCost?.let {
                sumAvgCost += it.toDouble()
            }

            portfolio.unrealizedPLValue?.let {
                sumUnrealized += it.toDouble()
            }
        }
    } else {
        for ((_, value) in unrealizedPortfolioMap) {
            value.marketValue?.let {
                sumMarketValue += it.toDouble()
            }

            value.avgCost?.let {
                sumAvgCost += it.toDouble()
            }

            value.unrealizedPLValue?.let { sumUnrealized += it.toDouble() }
        }
    }

    // For market 1200 and cost 1000 this gives (200 / 1000) * 100 = 20. A cost sum of 0 gives an
    // infinite result, or NaN when the market sum is also 0.
    val avgPL = ((sumMarketValue - sumAvgCost) / sumAvgCost) * 100

    totalPortfolio.totalMarketValue = PriceFormatter.formatCompactValue(sumMarketValue)
    totalPortfolio.totalAvgCost = PriceFormatter.formatCompactValue(sumAvgCost)
    totalPortfolio.totalPLValue = PriceFormatter.formatCompactValue(sumUnrealized)
    totalPortfolio.totalPLPercent = PriceFormatter.formatPercent(avgPL)

    // Signs of the totals: 1 for a gain, -1 for a loss, unchanged when zero
    if (sumUnrealized > 0) {
        totalPortfolio.plPercent = 1
    } else if (sumUnrealized < 0) {
        totalPortfolio.plPercent = -1
    }

    // NaN is neither above nor below 0, so plValue is left as PortfolioRow set it.
    if (avgPL > 0) {
        totalPortfolio.plValue = 1
    } else if (avgPL < 0) {
        totalPortfolio.plValue = -1
    }

    return totalPortfolio
}
