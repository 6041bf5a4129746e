package app.stock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.financial.FinancialSummary

/**
 * One row per financial summary. A click passes the tapped summary to onItemClick.
 */
class FinancialListAdapter(financialSummaryList: List<FinancialSummary>) :
    RecyclerView.Adapter<FinancialListAdapter.FinancialViewHolder>() {
    val summaries: List<FinancialSummary> = financialSummaryList
    var onItemClick: ((FinancialSummary) -> Unit)? = null

    inner class FinancialViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val quarterView: TextView = view.findViewById(R.id.title)
        val dateView: TextView = view.findViewById(R.id.date)
        val revenueView: TextView = view.findViewById(R.id.revenue_val)
        val epsView: TextView = view.findViewById(R.id.eps_val)
        val plView: TextView = view.findViewById(R.id.pl_val)
        val ntabView: TextView = view.findViewById(R.id.ntab)
        val qoqView: TextView = view.findViewById(R.id.qoq)
        val dividendView: TextView = view.findViewById(R.id.dividend)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(clickedView: View) {
                    // adapterPosition is -1 when the holder is unbound or being removed, so clicks
                    // outside the list are ignored.
                    if (adapterPosition < 0 || adapterPosition >= summaries.size) return
                    onItemClick?.invoke(summaries[adapterPosition])
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return summaries.size
    }

    override fun onBindViewHolder(holder: FinancialViewHolder, position: Int) {
        val summary = summaries[position]
        // A null field skips its view and leaves whatever text it already had, including text
        // bound for an earlier row.
        summary.quarter?.let { holder.quarterView.text = it }
        summary.revenue?.let { holder.revenueView.text = it }
        summary.profit?.let { holder.plView.text = it }
        summary.qoqValue?.let { holder.qoqView.text = it }
        summary.eps?.let { holder.epsView.text = it }
        summary.ntab?.let { holder.ntabView.text = it }
        summary.yoyValue?.let { holder.dividendView.text = it }
        summary.date?.let { holder.dateView.text = it }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FinancialViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val financialView = LayoutInflater.from(parent.context).inflate(R.layout.financial_list_item_view, parent, false)
        return FinancialViewHolder(financialView)
    }

}
