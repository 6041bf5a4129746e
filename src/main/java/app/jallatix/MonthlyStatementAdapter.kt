/*
 * Shows a list of monthly statements, each row labelled with its month and year and offering view
 * and download actions. The owner assigns onItemClick and onDownloadClick. Each row finds its
 * statement in the statements list only when clicked, so both the callbacks and the list are read
 * as they are at that moment.
 */
package app.jallatix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.jallatix.MonthlyStatement
import app.ui.DebouncedClickListener
import java.text.SimpleDateFormat
import java.util.Locale

class MonthlyStatementAdapter(@JvmField var statements: List<MonthlyStatement>) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * Read at click time, so it can be assigned after the adapter is attached. While it is null,
     * clicks on the view action do nothing.
     */
    var onItemClick: ((MonthlyStatement) -> Unit)? = null
    var onDownloadClick: ((MonthlyStatement) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = R.layout.doc_item_view
        val itemView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return DocViewHolder(itemView)
    }

    override fun onBindViewHolder(rawHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = rawHolder as DocViewHolder
        val item = statements[position]

        // A null date leaves the label text as it was.
        val statementDate = item.date;
        if (statementDate != null) {

            var groupName:String="";
            // Turns a day-first date into a short month label: "05/03/2024" becomes "Mar-2024".
            // Locale.US keeps the month abbreviation the same whatever the device language is. If
            // parsing fails, the exception is printed and the label gets the initial value of
            // groupName.
            try {
                val outputFormat = SimpleDateFormat("MMM-yyyy", Locale.US)
                val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                val date = inputFormat.parse(statementDate)!!
                groupName = outputFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            holder.groupName.text = groupName
        }
    }

    override fun getItemCount(): Int {
        return statements.size
    }

    /**
     * Declared inner so the click handlers can read the adapter's current list and callbacks.
     */
    inner class DocViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val groupName:TextView = itemView.findViewById<TextView>(R.id.group_name);
    init {
        val viewContract: TextView = itemView.findViewById<TextView>(R.id.view)
        val downloadContract: TextView = itemView.findViewById<TextView>(R.id.download)

        viewContract.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                val position: Int = adapterPosition
                // adapterPosition is RecyclerView.NO_POSITION (-1) while the row is being removed
                // or not yet laid out, and the list may have shrunk since binding. The range check
                // skips the click in those cases.
                if (position >= 0 && position < statements.size) {
                    val statement: MonthlyStatement = statements.get(position)
                    onItemClick?.invoke(statement)
                }
            }
        })

        downloadContract.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                val position: Int = adapterPosition
                // Uses the same position check as the view action, but passes the statement to
                // onDownloadClick.
                if (position >= 0 && position < statements.size) {
                    val statement: MonthlyStatement = statements.get(position)
                    onDownloadClick?.invoke(statement)
                }
            }
        })
    }
    }
}
