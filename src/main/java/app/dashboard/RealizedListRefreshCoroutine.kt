/*
 * Recomputes the realized total from realizedPortfolioMap, because false is passed, and binds it;
 * a null realizedAdapter throws at the !!.
 */
package app.dashboard

import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity

suspend fun DashboardActivity.realizedListRefreshCoroutine() {

    val portfolioList = realizedAdapter!!.portfolioList
    val totalPortfolio = portfolioList.let { realizedTotalCoroutine(false, it) }

    try {
        bindRealizedSummary(totalPortfolio)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
