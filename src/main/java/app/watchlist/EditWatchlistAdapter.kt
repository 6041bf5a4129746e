/*
 * Lists watchlist stocks as checkbox rows and tracks which are ticked. selectedCodes maps each
 * item's oriStockCode to its ticked state, and rows read it when bound. Each holder gets a
 * StockCheckedChangeListener built from the holder and this adapter. getSelectedStockCodes turns
 * the map into the list of ticked codes.
 */
package app.watchlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem

class EditWatchlistAdapter(@JvmField val items: ArrayList<WatchlistItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keys are oriStockCode values, so items sharing a code share one state, and items without a
     * code have no entry.
     */
    @JvmField val selectedCodes = HashMap<String, Boolean>()

    var context: Context? = null
    @JvmField var selectAll = false

    @JvmField var onSelectionChanged: ((Boolean) -> Unit)? = null

    /**
     * Every code starts unticked.
     */
    init {
        items.forEach { item ->
            item.oriStockCode?.let { selectedCodes[it] = false }
        }
    }

    /**
     * Order follows HashMap iteration, not the item list; the result is empty when nothing is
     * ticked.
     */
    fun getSelectedStockCodes(): List<String> {
        val currentList = mutableListOf<String>()
        selectedCodes.forEach { (key, value) ->

            if (value == true) {
                currentList.add(key)
            }
        }
        return currentList
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        items[position].let { item ->
            val checkbox = holder.checkBox
            // The dash stays as the label when the item has neither a stock name nor a stock code.
            checkbox.text = context?.getString(R.string.dash)

            // The last row hides its divider; the else branch restores it because holders are
            // recycled.
            if (position == items.size - 1) {
                holder.divider.visibility = View.GONE
            } else {
                holder.divider.visibility = View.VISIBLE
            }

            if (!item.stockName.isNullOrEmpty()) {
                checkbox.text = item.stockName
            } else {
                item.stockCode?.let { checkbox.text = it }
            }
            // Setting isChecked fires the holder's listener whenever the state actually changes.
            // Items without oriStockCode always show unticked.
            item.oriStockCode?.let { oriStockCode ->
                checkbox.isChecked = (selectedCodes.containsKey(oriStockCode) &&
                        selectedCodes[oriStockCode] == true)
            } ?: run { checkbox.isChecked = false }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        this.context = parent.context

        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.edit_watchlist_item,
                parent,
                false
            )
        )
    }

    inner class ItemViewHolder(binding: View) : RecyclerView.ViewHolder(binding) {
        val checkBox: CheckBox = binding.findViewById(R.id.checkbox)
        val divider: View = binding.findViewById(R.id.divider)

        init {
            checkBox.setOnCheckedChangeListener(
                StockCheckedChangeListener(
                    this,
                    this@EditWatchlistAdapter
                )
            )
        }
    }
}
