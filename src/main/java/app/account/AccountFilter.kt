/*
 * Narrows the adapter's accounts to clients whose code or name contains the search text, ignoring
 * case. Filter runs performFiltering on a worker thread, then publishResults on the main thread,
 * which swaps in the adapter's filteredList and redraws the rows.
 */
package app.account

import android.widget.Filter
import com.evmenex.mystock.activities.pojo.logon.ClientModel
import java.util.Locale

/**
 * Filter logic for account search.
 * Filters accounts by client code or name.
 * 
 * @property adapter The account adapter to filter
 */
class AccountFilter(val adapter: AccountAdapter) : Filter() {
    
    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        val query = charSequence.toString()
        
        // Blank or whitespace-only text restores the full accounts list; otherwise matches keep
        // their order in accounts.
        val filtered: ArrayList<ClientModel> = if (query.trim().isEmpty()) {
            adapter.accounts as ArrayList<ClientModel>
        } else {
            adapter.accounts.filterTo(ArrayList()) { client ->
                val code = client.clientCode ?: return@filterTo false
                val name = client.clientName ?: return@filterTo false
                
                code.lowercase(Locale.US).contains(query.lowercase(Locale.US)) ||
                name.lowercase(Locale.US).contains(query.lowercase(Locale.US))
            }
        }
        
        val results = FilterResults()
        results.values = filtered
        return results
    }
    
    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
        adapter.filteredList = filterResults?.values as ArrayList<ClientModel>
        adapter.notifyDataSetChanged()
    }
}
