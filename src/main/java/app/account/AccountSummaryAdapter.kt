/*
 * Binds a list of ActSummaryData to account summary cards in a RecyclerView. onCreateViewHolder
 * inflates each card and keeps the parent's context, which onBindViewHolder later uses to resolve
 * colors. Binding writes the name and a formatted value, then sets the background and icon from
 * summaryType. Each holder's click listener looks up the item at the holder's current position and
 * passes it to onItemClick.
 */
package app.account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.DebouncedClickListener

import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.acctsummary.ActSummaryData

import java.util.Locale

class AccountSummaryAdapter(val items: List<ActSummaryData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when a click happens, so it can be set after holders exist. While it is null, clicks do
     * nothing.
     */
    @JvmField var onItemClick: ((ActSummaryData) -> Unit)? = null
    var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kept for onBindViewHolder, which runs only after at least one holder has been created,
        // so it is set by the time colors are resolved.
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.account_summary_item_view,
            parent,
            false
        )
        return AccountSummaryViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as AccountSummaryViewHolder
        val item = items[position]

        // Views are recycled, so both texts are cleared before a null name or value is bound.
        vh.summaryNameText.text = ""
        item.summaryName?.let {
            vh.summaryNameText.text = it
        }

        vh.valueText.text = ""
        item.value?.let {
            vh.valueText.text = try {
                java.lang.String.format(Locale.US, "%,.2f", it.toDouble())
            } catch (e: Exception) {
                "-"
            }
        }

        // Items with no summaryType get color21 and no more icon, and the rest get a white card
        // with the icon. Both branches set both properties, so a recycled card never keeps the
        // other branch's look.
        context?.let { ctx ->

            if (item.summaryType.isNullOrEmpty()) {
                vh.card.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.color21))
                vh.moreIcon.visibility = View.GONE
            } else {
                vh.card.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
                vh.moreIcon.visibility = View.VISIBLE
            }
        }
    }

    inner class AccountSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val summaryNameText: TextView = view.findViewById(R.id.title)
        val valueText: TextView = view.findViewById(R.id.trading_limit)
        val card: CardView = view.findViewById(R.id.cv_acct)
        val moreIcon: ImageView = view.findViewById(R.id.more_ic)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(view: View) {
                    val pos = adapterPosition
                    // adapterPosition is negative while a holder is being removed or before
                    // layout. The range check skips the callback in that case and whenever the
                    // list no longer holds that index.
                    if (pos >= 0 && pos < items.size) onItemClick?.invoke(items[pos])
                }
            })

        }
    }
}
