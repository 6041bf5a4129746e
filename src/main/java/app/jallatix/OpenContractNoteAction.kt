/*
 * Opens a contract note in WebviewActivity, passing its url as "link" and, when the note has a
 * date, a title built from that date.
 */
package app.jallatix

import android.content.Intent
import com.evmenex.mystock.activities.pojo.jallatix.ContractNote
import com.evmenex.mystock.activities.ui.web.WebviewActivity
import java.text.SimpleDateFormat
import java.util.Locale

class OpenContractNoteAction(private val fragment: ContractNoteListFragment) :
    (ContractNote) -> Unit {

    override fun invoke(contractNote: ContractNote) {

        try {
            val context = fragment.requireContext()

            val intent = Intent(context, WebviewActivity::class.java)

            // With no date, the "title" extra is left out. A date that won't parse still sets a
            // title, "Contract Note ()".
            contractNote.date?.let { date ->
                val usLocale = Locale.US

                val tradeDateString = try {
                    val sdf = SimpleDateFormat("dd/MM/yyyy", usLocale)
                    // "05/03/2024" becomes "Contract Note (05-Mar-2024)", and Locale.US keeps the
                    // month abbreviation in English.
                    val sdo = SimpleDateFormat("dd-MMM-yyyy", usLocale)
                    val tradeDate = sdf.parse(date)!!
                    sdo.format(tradeDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }

                val title = String.format(usLocale, "Contract Note (%s)", tradeDateString)
                intent.putExtra("title", title)
            }

            intent.putExtra("link", contractNote.url)

            context.startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
