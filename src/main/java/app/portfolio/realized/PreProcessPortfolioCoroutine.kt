/*
 * Fills display fields on each realized item in place and returns the same list: sold quantity
 * gets thousands formatting, while only items with a realizedPL get compact value text and a
 * plValTrend from PriceFormatter.sign.
 */
package app.portfolio.realized

import app.format.PriceFormatter
import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio

suspend fun preProcessPortfolioList(portfolios: List<RealizedPortfolio>): List<RealizedPortfolio> {
    for (item in portfolios) {
        item.formattedQty = PriceFormatter.formatThousands(item.soldQty)
        item.realizedPL?.let {
            item.formattedRealizedPLValue = PriceFormatter.formatCompactValue(it.toDouble())
            item.plValTrend = PriceFormatter.sign(it.toDouble())
        }
    }
    return portfolios
}
