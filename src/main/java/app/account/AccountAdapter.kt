package app.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.logon.ClientModel
import java.util.Locale

/**
 * RecyclerView adapter for account list.
 * Displays client accounts with radio button selection.
 * 
 * @param accounts List of client accounts
 * @param selectedClientIndex Initially selected position (0-based index)
 * 
 * Features:
 * - Single-selection radio button pattern
 */
class AccountAdapter(
    val accounts: List<ClientModel>,
    var selectedClientIndex: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the clicked row's adapter position. This indexes filteredList, not accounts.
     */
    var onItemClickListener: ((Int) -> Unit)? = null
    /**
     * Starts as the same list instance as accounts. AccountFilter replaces it on every query.
     */
    var filteredList: ArrayList<ClientModel> = accounts as ArrayList<ClientModel>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.account_item_view, parent, false)
        return AccountViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Counts filtered rows, so a query that matches nothing shows an empty list.
        return filteredList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val accountViewHolder = holder as AccountViewHolder
        val client = filteredList[position]
        accountViewHolder.accountName.text =
            String.format(Locale.US, "%s - %s", client.clientCode, client.clientName)
        // Only the row of the client at selectedClientIndex in accounts is checked. Every rebound
        // row is reset here.
        accountViewHolder.radioButton.isChecked = accounts.getOrNull(selectedClientIndex) == client
    }

    /**
     * ViewHolder for an account item.
     * A click selects the item and notifies the listener.
     */
    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.radiobtn)
        val accountName: TextView = itemView.findViewById(R.id.acct_name)

        init {
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // adapterPosition is negative while the row has no position, for example
                    // during removal, so such clicks are ignored.
                    val pos = adapterPosition
                    if (pos >= 0) {
                        selectedClientIndex = accounts.indexOf(filteredList[pos])
                        // A full refresh unchecks the previously selected row as well as checking
                        // the new one.
                        notifyDataSetChanged()
                        onItemClickListener?.invoke(pos)
                    }
                }
            })
        }
    }
}
