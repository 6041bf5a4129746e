/*
 * Binds EvveDexItem rows into a RecyclerView, showing name, code and a colour-coded figure whose
 * heading depends on the request letter. Tick state lives in checkedItems, keyed by adapter
 * position. Tapping the favourite icon flips a row's tick and rebinds every row, and
 * AddToWatchlistClickListener later reads the same map. Tapping the row itself passes its item to
 * onItemClickListener, which the caller sets.
 */
package evvedex

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.core.state.ViewInflateUtil
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.evvedex.EvveDexItem

class EvveDexAdapter(var evveDexList: List<EvveDexItem>,
               private var request: String): RecyclerView.Adapter<EvveDexAdapter.EvveDexViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder, which runs before any holder is bound, so
     * onBindViewHolder can use it.
     */
    private lateinit var context: Context
    // Positions ticked for adding to the watchlist
    val checkedItems: HashMap<Int, Boolean> = hashMapOf()
    /**
     * While null, row taps are ignored.
     */
    var onItemClickListener: ((EvveDexItem) -> Unit)? = null
    override fun getItemCount(): Int = evveDexList.size

    override fun onBindViewHolder(holder: EvveDexViewHolder, position: Int) {
        val evveDex = evveDexList[position]
        holder.stockNameView.text = evveDex.stkName
        holder.stockCodeView.text = evveDex.stkCode
        // A null or empty figure falls back to the default_price string in black.
        if (evveDex.div.isNullOrEmpty()) {
            holder.dividendYieldView.text = context.getString(R.string.default_price)
            holder.dividendYieldView.setTextColor(ContextCompat.getColor(context, R.color.black))
        } else {
            holder.dividendYieldView.text = evveDex.div
            val value = evveDex.div!!.toDouble()
            // The colour follows the sign: for example "-0.5" gets color6, "1.2" gets color5, and
            // "0" or "0.00" stays black.
            when {
                value < 0.0 -> holder.dividendYieldView.setTextColor(ContextCompat.getColor(context, R.color.color6))
                value > 0.0 -> holder.dividendYieldView.setTextColor(ContextCompat.getColor(context, R.color.color5))
                else -> holder.dividendYieldView.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
        }
        holder.flagView.setImageResource(R.drawable.bm)
        // Only "D", "B" and "G" set a heading; any other request leaves the title as the layout or
        // an earlier binding left it.
        when (request) {
            "D" -> holder.dividendYieldTitleView.text = context.getString(R.string.label_div)
            "B" -> holder.dividendYieldTitleView.text = context.getString(R.string.label_bo)
            "G" -> holder.dividendYieldTitleView.text = context.getString(R.string.label_eps)
        }
        // A position with no key counts as unticked.
        if (checkedItems[position] == true) {
            holder.addFavouriteView.setImageResource(R.drawable.i_addwatchlist)
        } else {
            holder.addFavouriteView.setImageResource(R.drawable.i_addwatchlist02)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EvveDexViewHolder {
        context = parent.context
        val itemView = ViewInflateUtil.inflateView(parent, R.layout.evvedex_list_item_view, parent, false)
        return EvveDexViewHolder(itemView)
    }

    inner class EvveDexViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flagView: ImageView = itemView.findViewById(R.id.iv_flag)
        val stockNameView: TextView = itemView.findViewById(R.id.stock_name)
        val stockCodeView: TextView = itemView.findViewById(R.id.stock_code)
        val dividendYieldTitleView: TextView = itemView.findViewById(R.id.dividend_yield_title)
        val dividendYieldView: TextView = itemView.findViewById(R.id.dividend_yield)
        val addFavouriteView: ImageView = itemView.findViewById(R.id.stock_addfav)

        init {

            addFavouriteView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // adapterPosition is -1 while the holder is not bound to a row, so such a tap
                    // is dropped.
                    if (adapterPosition >= 0) {
                        // Flips the tick, so a missing key or false becomes true and true becomes
                        // false; notifyDataSetChanged then rebinds all rows so the icon swaps.
                        checkedItems[adapterPosition] = checkedItems[adapterPosition] != true
                        notifyDataSetChanged()
                    }
                }
            })

            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // This also checks the upper bound, because evveDexList is a var that can be
                    // replaced with another list.
                    if (adapterPosition >= 0 && adapterPosition < evveDexList.size) {
                        onItemClickListener?.invoke(evveDexList[adapterPosition])
                    }
                }
            })
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()
    override fun getItemViewType(position: Int): Int = position
}
