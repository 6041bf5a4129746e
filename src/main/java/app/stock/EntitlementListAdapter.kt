/*
 * Shows a fixed list of entitlement records in a RecyclerView, one row each with a title, ex-date
 * and pay date. Holders are inflated as RecyclerView needs them and then rebound by position, so
 * the row count and the bound data both come from the list given at construction.
 */
package app.stock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.entitlement.EntitlementData

class EntitlementListAdapter(entitlementDataList: List<EntitlementData>) :
    RecyclerView.Adapter<EntitlementListAdapter.EntitlementViewHolder>() {
    val entitlements: List<EntitlementData> = entitlementDataList


    /**
     * Looks up the three text views once per inflated row, so binding does not repeat
     * findViewById.
     */
    inner class EntitlementViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val exDateView: TextView = view.findViewById(R.id.ex_date)
        val payDateView: TextView = view.findViewById(R.id.pay_date)
    }

    override fun getItemCount(): Int {
        return entitlements.size
    }

    override fun onBindViewHolder(holder: EntitlementViewHolder, position: Int) {
        val entitlement = entitlements[position]
        holder.titleView.text = entitlement.title
        holder.exDateView.text = entitlement.displayExDate
        holder.payDateView.text = entitlement.displayPayDate
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntitlementViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the item layout's parameters apply.
        val entitlementView = LayoutInflater.from(parent.context).inflate(R.layout.entitlement_list_item_view, parent, false)
        return EntitlementViewHolder(entitlementView)
    }
}
