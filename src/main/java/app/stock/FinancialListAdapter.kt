/*
 * Lists quarterly financial summaries in a RecyclerView and reports taps on a row to the optional
 * onItemClick callback. Each holder finds its eight text views once and installs a debounced click
 * listener. That listener reads the holder's current adapter position at tap time, so the callback
 * receives the summary shown then rather than the one bound first.
 */
package app.stock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.financial.FinancialSummary

class FinancialListAdapter(financialSummaryList: List<FinancialSummary>) :
    RecyclerView.Adapter<FinancialListAdapter.FinancialViewHolder>() {
    val summaries: List<FinancialSummary> = financialSummaryList
    /**
     * Set by the host; while it is null, taps are ignored.
     */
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

        /**
         * Runs once per created holder rather than per bind, so a recycled row keeps a single
         * listener.
         */
        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(clickedView: View) {
                    // adapterPosition is -1 (RecyclerView.NO_POSITION) while a row is being
                    // removed or not yet laid out; the range check drops such taps instead of
                    // indexing out of bounds.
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
        // A null field clears its view, so no text bound for an earlier row remains.
        holder.quarterView.text = summary.quarter ?: ""
        holder.revenueView.text = summary.revenue ?: ""
        holder.plView.text = summary.profit ?: ""
        holder.qoqView.text = summary.qoqValue ?: ""
        holder.epsView.text = summary.eps ?: ""
        holder.ntabView.text = summary.ntab ?: ""
        holder.dividendView.text = summary.yoyValue ?: ""
        holder.dateView.text = summary.date ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FinancialViewHolder {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        val financialView = LayoutInflater.from(parent.context).inflate(R.layout.financial_list_item_view, parent, false)
        return FinancialViewHolder(financialView)
    }

}
