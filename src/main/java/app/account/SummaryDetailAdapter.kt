package app.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.acctsummary.SummaryDtlObj

/**
 * Adapter for account summary details list.
 * Displays detailed trade information for selected summary type.
 * 
 * @param summaryDetails List of summary details to display
 * @param summaryType Type of summary (CG, CL, DS, etc.)
 */
class SummaryDetailAdapter(
    private val summaryDetails: List<SummaryDtlObj>,
    private val summaryType: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.accountsummary_info_item_view, parent, false)
        return SummaryDetailViewHolder(view)
    }
    
    override fun getItemCount() = summaryDetails.size
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val detailHolder = holder as SummaryDetailViewHolder
        val objData = summaryDetails[position]
        
        // Common fields for all summary types
        detailHolder.contractDate.text = objData.contractDate
        // A null field clears the view's text.
        detailHolder.settleDate.text = objData.settleDate
        detailHolder.stockCode.text = objData.stockCode
        detailHolder.stockName.text = objData.stockName
        detailHolder.quantity.text = objData.quantity
        detailHolder.price.text = objData.price
        
        // Handle specific fields based on summary type
        setupFieldsBySummaryType(detailHolder, objData)
    }
    
    /**
     * Configures visibility and values of fields based on summary type.
     */
    private fun setupFieldsBySummaryType(
        holder: SummaryDetailViewHolder,
        objData: SummaryDtlObj
    ) {
        // CG and CL show amount and hide the price and quantity row. DS, TA, DFS and RPC show
        // osAmount. RSC and SPD show amount. Any other type, including null, leaves the amount
        // view untouched.
        when (summaryType) {
            "CG", "CL" -> {
                holder.amount.text = objData.amount
                // Only CG and CL change this layout's visibility.
                holder.priceQtyLayout.visibility = View.GONE
            }
            "DS", "TA", "DFS", "RPC" -> {
                holder.amount.text = objData.osAmount
            }
            "RSC", "SPD" -> {
                holder.amount.text = objData.amount
            }
        }
    }
    
    /**
     * ViewHolder for summary detail item.
     * Holds references to all UI elements displayed in each item.
     */
    inner class SummaryDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contractDate: TextView = itemView.findViewById(R.id.cdate)
        val settleDate: TextView = itemView.findViewById(R.id.sdate)
        val stockCode: TextView = itemView.findViewById(R.id.stockcode)
        val stockName: TextView = itemView.findViewById(R.id.stockname)
        val quantity: TextView = itemView.findViewById(R.id.qty)
        val price: TextView = itemView.findViewById(R.id.price)
        /**
         * This view shows either amount or osAmount, depending on the summary type.
         */
        val amount: TextView = itemView.findViewById(R.id.osval)
        val priceQtyLayout: LinearLayout = itemView.findViewById(R.id.priceQtyLayout)
    }
}
