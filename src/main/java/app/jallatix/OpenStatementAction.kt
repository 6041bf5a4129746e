/*
 * Opens a monthly statement in WebviewActivity with its url under "link" and, when the statement
 * is dated, a month-and-year title.
 */
package app.jallatix

import android.content.Intent
import com.evmenex.mystock.activities.pojo.jallatix.MonthlyStatement
import com.evmenex.mystock.activities.ui.web.WebviewActivity
import java.text.SimpleDateFormat
import java.util.Locale

class OpenStatementAction(private val fragment: MonthlyStatementFragment) :
    (MonthlyStatement) -> Unit {

    override fun invoke(monthlyStatement: MonthlyStatement) {

        try {
            val context = fragment.requireContext()

            val intent = Intent(context, WebviewActivity::class.java)

            // Undated statements open without a "title" extra, and an unparseable date gives
            // "Monthly Statement ()".
            monthlyStatement.date?.let { date ->
                val usLocale = Locale.US

                val tradeDateString = try {
                    val sdf = SimpleDateFormat("dd/MM/yyyy", usLocale)
                    // The day is dropped, so "31/01/2024" gives "Monthly Statement (Jan-2024)".
                    val sdo = SimpleDateFormat("MMM-yyyy", usLocale)
                    val tradeDate = sdf.parse(date)!!
                    sdo.format(tradeDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }

                val title = String.format(usLocale, "Monthly Statement (%s)", tradeDateString)
                intent.putExtra("title", title)
            }

            // The link is put even when the url is null, since this action doesn't check it.
            intent.putExtra("link", monthlyStatement.url)

            context.startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
