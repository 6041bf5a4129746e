/*
 * Binds a list of contract notes to rows that show a reformatted trade date and two tappable
 * labels, one to view the note and one to download it. The owner sets onViewClick and
 * onDownloadClick. Each row's listeners look up the note at the holder's current position and pass
 * it to the matching callback, which may be null. The notes list can be replaced, and the owner
 * must then notify the adapter itself.
 */
package app.jallatix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.jallatix.ContractNote
import app.ui.DebouncedClickListener
import java.text.SimpleDateFormat
import java.util.Locale

class ContractNoteAdapter(
    var notes: List<ContractNote>
) : RecyclerView.Adapter<ContractNoteAdapter.ViewHolder>() {

    var onViewClick: ((ContractNote) -> Unit)? = null

    var onDownloadClick: ((ContractNote) -> Unit)? = null

    override fun getItemCount() = notes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.doc_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val note = notes[position]
        // The date is cleared first so that a recycled row never keeps an older note's date when
        // this note has none.
        holder.dateText.text = ""
        note.date?.let { date ->
            val usLocale = Locale.US

            // Turns "dd/MM/yyyy" into "dd-MMM-yyyy" with English month names, so "05/03/2024"
            // becomes "05-Mar-2024". Text that won't parse leaves the row's date blank.
            val tradeDateString = try {
                val sdf = SimpleDateFormat("dd/MM/yyyy", usLocale)
                val sdo = SimpleDateFormat("dd-MMM-yyyy", usLocale)
                val tradeDate = sdf.parse(date)!!
                sdo.format(tradeDate)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

            holder.dateText.text = tradeDateString
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val dateText: TextView

        init {
            val viewDoc = view.findViewById<TextView>(R.id.view)
            dateText = view.findViewById(R.id.group_name)
            val downloadDoc = view.findViewById<TextView>(R.id.download)

            viewDoc.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(clickedView: View) {
                    // The range check drops taps made while the row is detached or after the list
                    // shrank, when adapterPosition falls outside notes.
                    when (adapterPosition) {
                        in notes.indices -> {
                            onViewClick?.invoke(notes[adapterPosition])
                        }
                    }
                }
            })
            downloadDoc.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(clickedView: View) {
                    when (adapterPosition) {
                        in notes.indices -> {
                            onDownloadClick?.invoke(notes[adapterPosition])
                        }
                    }
                }
            })
        }
    }
}
