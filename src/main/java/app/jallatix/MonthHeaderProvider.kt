/*
 * Decides where year headers go in a list of monthly statements and what each header reads. Both
 * methods take an index into the same statements list and pull the year out of a "dd/MM/yyyy"
 * date, so the list's order decides where the headers fall.
 */
package app.jallatix

import com.evmenex.mystock.activities.pojo.jallatix.MonthlyStatement
import header.DateHeaderProvider
import model.HeaderItem
import java.text.SimpleDateFormat
import java.util.Locale

class MonthHeaderProvider(private val statements: List<MonthlyStatement>) : DateHeaderProvider {

    // A header starts where the year differs from the previous statement's year
    override fun isHeader(i: Int): Boolean {
        return when {
            // With zero or one statement, every index counts as a header without looking at dates.
            statements.size <= 1 -> true
            else -> if (statements[i].date == null) {
                false
            } else if (i == 0) {
                true
            } else if (statements[i - 1].date == null) {
                false
            } else {
                val curDate = statements[i].date!!
                val curYear = try {
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    val sdo = SimpleDateFormat("yyyy", Locale.US)
                    val tradeDate = sdf.parse(curDate)!!
                    sdo.format(tradeDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                val prevDate = statements[i - 1].date!!
                val prevYear = try {
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    val sdo = SimpleDateFormat("yyyy", Locale.US)
                    val tradeDate = sdf.parse(prevDate)!!
                    sdo.format(tradeDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                curYear != prevYear
            }
        }
    }

    override fun getHeader(i: Int): HeaderItem {
        // The label is the year alone, so "31/01/2024" gives "2024", with an empty second field. A
        // missing or unparseable date gives an empty label.
        val headerItem = statements[i].date?.let { date ->
            val tradeYear = try {
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                val sdo = SimpleDateFormat("yyyy", Locale.US)
                val tradeDate = sdf.parse(date)!!
                sdo.format(tradeDate)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            HeaderItem(tradeYear, "")
        } ?: HeaderItem("", "")
        return headerItem
    }
}
