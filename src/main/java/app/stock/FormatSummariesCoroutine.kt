/*
 * Rewrites each summary in place for display and returns the same list. It must run once per list:
 * a second pass would turn quarter "Q2" into "QQ2" and would blank dates that no longer match the
 * read pattern.
 */
package app.stock

import com.evmenex.mystock.activities.pojo.financial.FinancialSummary
import java.text.SimpleDateFormat
import java.util.Locale

class FormatSummariesCoroutine(private val summaries: List<FinancialSummary>) {
    fun formatAll(): List<FinancialSummary> {
        for (it in summaries) {
            it.quarter = it.quarter?.let { quarter -> "Q%s".format(Locale.US, quarter) }
            // Amounts are shown in thousands; unparsable values are kept as they are.
            it.revenue = it.revenue?.let { revenue ->
                try {
                    "%,d".format(Locale.US, (revenue.toDouble() / 1000).toInt())
                } catch (e: Exception) {
                    it.revenue
                }
            }
            // Profit follows the revenue rule: "1234567.8" becomes 1234.5678, toInt truncates it
            // to 1234, and it shows as "1,234"; "-1500" truncates toward zero and shows "-1".
            it.profit = it.profit?.let { profit ->
                try {
                    "%,d".format(Locale.US, (profit.toDouble() / 1000).toInt())
                } catch (e: Exception) {
                    it.profit
                }
            }
            // Keeps one decimal, so "3.14159" becomes "3.1".
            it.qoqValue = it.qoqValue?.let { qoq ->
                try {
                    "%.1f".format(Locale.US, qoq.toDouble())
                } catch (e: Exception) {
                    it.qoqValue
                }
            }
            // A date that fails to parse becomes an empty string, while the amounts keep their
            // value.
            it.date = it.date?.let { date ->
                try {
                    val read = SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", Locale.US)
                    val write = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    write.format(read.parse(date)!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
        }
        return summaries
    }
}
