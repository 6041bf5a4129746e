/*
 * Fills the display fields of each unrealized portfolio in place from its raw profit/loss, market
 * value, quantity and average price strings, and returns the same list. Fields whose raw value is
 * null keep whatever they held before.
 */
package app.portfolio.realized

import app.format.PriceFormatter
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio
import kotlin.math.roundToInt
import java.util.Locale

class PortfolioPreProcessJob(
    private val portfolios: List<UnrealizedPortfolio>
) {

    fun run(): List<UnrealizedPortfolio>{
        portfolios.forEach { p ->

            p.unrealizedPLValue?.let { value ->
                p.formattedUnrealizedPLValue = PriceFormatter.formatCompactValue(value.toDouble())
                p.plValTrend = PriceFormatter.sign(value.toDouble())
            }

            // The percent is read as a fraction: 0.012345 becomes 1.2345, rounds to 1.23, shows as
            // "1.23%" and gives plTrend 1, while 0.00004 rounds to 0.00, so its trend is 0.
            p.unrealizedPLPer?.let { percent ->
                val display = percent.toDouble() * 100.0

                var formattedPer = "-"
                var sign = 0

                // FORMAT ONLY
                try {
                    val rounded = (display * 100).roundToInt() / 100.0
                    formattedPer = "${String.format(Locale.US, "%.2f", rounded)}%"
                } catch (ignored: Exception) {}

                // TREND ONLY
                val rawDisplay = percent.toDouble() * 100.0
                try {
                    val roundedCheck = (rawDisplay * 100).roundToInt() / 100.0
                    sign = when {
                        roundedCheck > 0 -> 1
                        roundedCheck < 0 -> -1
                        else -> 0
                    }
                } catch (ignored: Exception) {}

                // Assign
                p.formattedUnrealizedPLPer = formattedPer
                p.plTrend = sign
            }

            p.marketValue?.let { value ->
                p.formattedMktValue = PriceFormatter.formatCompactValue(value.toDouble())
            }

            p.formattedQty = PriceFormatter.formatThousands(p.balQty)

            // avgCost is the average price times the held quantity, so "12.5" and 200 give
            // "2500.0".
            if (p.avgPrice?.isNotEmpty() == true) {
                p.avgCost = (p.avgPrice?.toDouble()?.times(p.balQty ?: 0)
                    ?: 0).toString()
                p.avgCost?.let { cost ->
                    p.formattedAvgCost = PriceFormatter.formatCompactValue(cost.toDouble())
                }
            }
        }
        return portfolios
    }
}
