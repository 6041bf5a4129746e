package app.dashboard

import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity

/**
 * Recomputes the unrealized totals from unrealizedPortfolioMap, because false is passed, and binds
 * them; a null unrealizedAdapter throws at the !!.
 */
suspend fun DashboardActivity.unrealizedListRefreshCoroutine() {

    val portfolioList = unrealizedAdapter!!.portfolioList
    val totalPortfolio = portfolioList.let { unrealizedTotalCoroutine(false, it) }

    try {
        bindUnrealizedSummary(totalPortfolio)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
