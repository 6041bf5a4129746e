/*
 * Formats realized items on the IO dispatcher in the fragment's scope, then hands the result to
 * the adapter; a null adapter discards it.
 */
package app.portfolio.realized

import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun RealizedPortfolioFragment.handlePortfolioResponse(portfolios: List<RealizedPortfolio>) {
    val processed = scope.async(Dispatchers.IO) {
        preProcessPortfolioList(portfolios)
    }.await()

    adapter?.setPortfolioList(processed)
}
