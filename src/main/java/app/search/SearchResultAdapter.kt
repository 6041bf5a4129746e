/*
 * Binds SearchObj results into rows and forwards row taps and trade-button taps to optional
 * lambdas, passing the item at the holder's current position. Ticked rows are kept in
 * selectedItems, keyed by stkIndex. Callers flip selectionMode and must call notifyDataSetChanged
 * so the checkboxes appear or hide. Rows are recycled, so every field is reset on each bind.
 */
package app.search

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj
import app.ui.DebouncedClickListener
import java.util.Locale

class SearchResultAdapter(@JvmField var items: List<SearchObj>, private val hideTradeButton: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val defaultType = 0
    }

    /**
     * This field is set in onCreateViewHolder. RecyclerView creates a holder before binding it, so
     * the color lookups in onBindViewHolder always find it initialized.
     */
    private lateinit var context: Context
    var onItemClickListener: ((SearchObj) -> Unit)? = null
    var onTradeClickListener: ((SearchObj) -> Unit)? = null
    /**
     * The keys are stock stkIndex values, not row positions. For example, a ticked item with
     * stkIndex 42 at row 0 is stored under 42, and onBindViewHolder checks that key to tick the
     * box.
     */
    var selectedItems = HashMap<Int, SearchObj>()
    var selectionMode = false

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<SearchObj>) {
        // Selections refer to the previous results, so they are dropped before the list is swapped
        // and every row is rebound.
        selectedItems.clear()
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapter = holder as SearchItemViewHolder
        val item = items[position]
        // The field is cleared first because the view is recycled. A name is shown only when both
        // the code and the name exist, e.g. stockName "Acme" and stockCode "ACM" give "Acme
        // (ACM)".
        adapter.stockNameView.text = ""
        item.stockCode?.let { code ->
            String.format(Locale.US, "(%s)", code).apply {
                item.stockName?.let {
                    adapter.stockNameView.text = String.format(Locale.US, "%s %s", it, this)
                }
            }
        }
        adapter.priceView.text = item.lastDone ?: ""
        adapter.changeView.text = item.change ?: ""
        adapter.changeRateView.text = ""
        item.changePer?.let {
            String.format(Locale.US, "(%s)", it).apply { adapter.changeRateView.text = this }
        }
        // When the checked state changes, this programmatic setChecked also fires the listener
        // attached in the holder's init.
        adapter.checkBox.isChecked = selectedItems.containsKey(item.stkIndex)
        // The sign of trend picks one color for all three numeric views: positive uses color5,
        // negative uses color6 and zero uses black. All three are set each time because a recycled
        // row keeps its old color.
        if (item.trend > 0) {
            adapter.priceView.setTextColor(ContextCompat.getColor(context, R.color.color5))
            adapter.changeView.setTextColor(ContextCompat.getColor(context, R.color.color5))
            adapter.changeRateView.setTextColor(ContextCompat.getColor(context, R.color.color5))
        } else if (item.trend < 0) {
            adapter.priceView.setTextColor(ContextCompat.getColor(context, R.color.color6))
            adapter.changeView.setTextColor(ContextCompat.getColor(context, R.color.color6))
            adapter.changeRateView.setTextColor(ContextCompat.getColor(context, R.color.color6))
        } else {
            adapter.priceView.setTextColor(ContextCompat.getColor(context, R.color.black))
            adapter.changeView.setTextColor(ContextCompat.getColor(context, R.color.black))
            adapter.changeRateView.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
        if (selectionMode)
            adapter.checkBox.visibility = View.VISIBLE
        else
            adapter.checkBox.visibility = View.GONE
        // hideTradeButton is fixed for the whole adapter, so rows never need the button restored.
        // INVISIBLE keeps the button's space in the layout.
        if (hideTradeButton) {
            adapter.tradeButton.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val adapter = SearchItemViewHolder(layoutInflater.inflate(R.layout.search_item_view, parent, false))
        return adapter
    }

    inner class SearchItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stockNameView: TextView = view.findViewById(R.id.stock_name)
        val priceView: TextView = view.findViewById(R.id.stock_price)
        val changeView: TextView = view.findViewById(R.id.stock_change)
        val changeRateView: TextView = view.findViewById(R.id.stock_change_rate)
        val checkBox: CheckBox = view.findViewById(androidx.appcompat.R.id.checkbox)
        val tradeButton: Button = view.findViewById(R.id.btnTrade)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // adapterPosition is -1 while the row has no position, and it may also be out
                    // of range after setItems shrinks the list. This check skips the callback in
                    // both cases.
                    if (adapterPosition >= 0 && adapterPosition < items.size) {
                        onItemClickListener?.invoke(items[adapterPosition])
                    }
                }
            })
            checkBox.setOnCheckedChangeListener(SearchItemCheckedChangeListener(this, this@SearchResultAdapter))
            tradeButton.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    if (adapterPosition >= 0 && adapterPosition < items.size) {
                        onTradeClickListener?.invoke(items[adapterPosition])
                    }
                }
            })
        }
    }
}
