/*
 * Shows watchlist groups as tappable cards that can be marked and unmarked. Marks live in
 * checkedStates, keyed by list position. A click changes the mark, and notifyDataSetChanged
 * rebinds every row, redrawing each card from its group's stock count and mark. Several groups can
 * be marked at once.
 */
package app.watchlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup

class WatchlistGroupAdapter(@JvmField var groups: ArrayList<WatchlistGroup>) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Set in onCreateViewHolder, which RecyclerView calls before binding any holder.
     */
    lateinit var context: Context
    /**
     * Keyed by position, not group, so marks stay at their positions if groups is replaced or
     * reordered; absent keys count as unmarked.
     */
    @JvmField val checkedStates = HashMap<Int, Boolean>()

    override fun getItemCount(): Int = groups.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder as GroupViewHolder
        groups[position].let { group ->

            holder.groupName.text = group.groupName ?: ""

            // A group holding 50 stocks is full and cannot be selected
            if (group.totalStocks == 50) {
                holder.icon.setImageResource(R.drawable.search_disable)
                holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color23))
                holder.groupName.setTextColor(ContextCompat.getColor(context, R.color.color3))
            } else {
                // Only a true entry shows the marked style; a missing or false entry shows the add
                // style. Each branch sets icon, background and text color because holders are
                // recycled.
                if (checkedStates[position] == true) {
                    holder.icon.setImageResource(R.drawable.search_check)
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color12))
                    holder.groupName.setTextColor(ContextCompat.getColor(context, R.color.white))

                } else {
                    holder.icon.setImageResource(R.drawable.search_add)
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    holder.groupName.setTextColor(ContextCompat.getColor(context, R.color.black))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding = LayoutInflater.from(context)
            .inflate(R.layout.watchlist_group_item_view, parent, false)
        return GroupViewHolder(binding)
    }

    inner class GroupViewHolder(binding: View) : ViewHolder(binding) {
        val groupName: TextView = binding.findViewById(R.id.group_name)
        val icon: ImageView = binding.findViewById(R.id.group_ic)
        val card: CardView = binding.findViewById(R.id.cv_group)

        init {
            binding.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // adapterPosition is negative once the holder is no longer bound, so such
                    // clicks change nothing.
                    if (adapterPosition >= 0) {
                        val checked = checkedStates[adapterPosition]
                        // A marked card always unmarks, even if its group has since reached 50
                        // stocks.
                        if (checked == true) {
                            checkedStates[adapterPosition] = false
                        } else {
                            if (adapterPosition < groups.size) {
                                val group = groups[adapterPosition]
                                // Only groups under 50 stocks can be marked; for example, a group
                                // with 49 becomes marked, while one with 50 stays unmarked.
                                if (group.totalStocks < 50) {
                                    checkedStates[adapterPosition] = true
                                }
                            }
                        }
                    }
                    // Called even when no state changed, so every visible row is redrawn on each
                    // click.
                    notifyDataSetChanged()
                }
            })
        }
    }
}
