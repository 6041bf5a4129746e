/*
 * Merges a live quote snapshot into the unrealized rows on the handler's looper thread and passes
 * the updated list to the fragment's UI handler. A message with what 1001 carrying a Portfolio is
 * matched to rows by stock code. Each match takes the quote's name, index, prices and trends, and
 * its market value and profit/loss are recomputed from the last price. After the loop, a 1002
 * message holding the adapter's list goes to fragment.uiHandler.
 */
package app.portfolio.realized

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmenex.mystock.activities.pojo.portfolio.Portfolio
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment
import app.format.PriceFormatter
import java.util.Locale

class PortfolioResultHandler(
    looper: Looper,
    private val fragment: UnrealizedPortfolioFragment
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        if (msg.what != 1001) return

        val portfolioData = msg.obj as? Portfolio ?: return
        val adapter = fragment.portfolioAdapter ?: return
        val stockMap = portfolioData.portfolioMap ?: return
        adapter.portfolios.forEach { p ->

            p.formattedQty = PriceFormatter.formatThousands(p.balQty)
            // Rows whose code is null or absent from the map keep their old quote data but still
            // get formattedQty refreshed above.
            val stockObj = p.stockCode?.let { code ->
                if (stockMap.containsKey(code)) stockMap[code] else null
            } ?: return@forEach

            stockObj.stockName?.let { p.stockName = it }
            p.stockIndex = stockObj.stockIndex

            stockObj.last?.let {
                p.last = it
                p.trend = stockObj.trend
                // An unparsable last price counts as 0.0, so the market value becomes 0.0.
                val lastDouble = p.last?.toDoubleOrNull() ?: 0.0
                p.marketValue = (lastDouble * p.balQty).toString()
                p.formattedMktValue = PriceFormatter.formatCompactValue(p.marketValue?.toDouble() ?: 0.0)

                val lastStr = it
                val avgStr = p.avgPrice
                // Requiring a positive average price keeps the percent division below from
                // dividing by zero.
                if (avgStr != null && (avgStr.toDoubleOrNull() ?: 0.0) > 0.0) {
                    val avg = avgStr.toDouble()
                    val lastValDouble = lastStr.toDoubleOrNull() ?: 0.0

                    if (lastStr.isNotEmpty() && p.balQty > 0) {
                        p.unrealizedPLValue = ((lastValDouble - avg) * p.balQty).toString()
                        p.unrealizedPLValue?.let { value ->
                            p.plValTrend = PriceFormatter.sign(value.toDouble())
                            p.formattedUnrealizedPLValue = PriceFormatter.formatCompactValue(value.toDouble())
                        }
                    }

                    if (lastStr.isNotEmpty()) {

                        // This value is in percent units: average 10 and last 12 give 20.0, shown
                        // as "20.00%", and with quantity 100 the value above is 200.0.
                        p.unrealizedPLPer = (((lastValDouble / avg) - 1) * 100).toString()
                        p.unrealizedPLPer?.let { percent ->
                            p.plTrend = PriceFormatter.signOfRounded(percent.toDouble())
                            p.formattedUnrealizedPLPer = "${String.format(Locale.US, "%.2f", percent.toDouble())}%"
                        }
                    }
                }
            }

            stockObj.high?.let {
                p.high = it
                p.highTrend = stockObj.highTrend
            }

            stockObj.low?.let {
                p.low = it
                p.lowTrend = stockObj.lowTrend
            }

            stockObj.toprice?.let {
                p.toprice = it
                p.topTrend = stockObj.topTrend
            }

            stockObj.buyRate?.let {
                p.buyRate = it
                p.buyRateInt = stockObj.buyRateInt
            }
        }

        val message = Message().apply {
            what = 1002
            obj = adapter.portfolios
        }
        fragment.uiHandler?.sendMessage(message)
    }
}
