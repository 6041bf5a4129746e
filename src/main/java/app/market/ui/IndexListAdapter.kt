/*
 * Shows a list of market indices, each row with name, level, change and change percentage, and
 * highlights one selected row. onCreateViewHolder keeps the parent's context for color lookups.
 * onBindViewHolder styles each row by whether it is selected and by the sign of its trend. A click
 * on a row moves the selection, reports the item through onItemClick and rebinds every row. The
 * row at position 0 starts selected.
 */
package app.market.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj
import app.ui.DebouncedClickListener

/**
 * items is read on every bind and click; after it is replaced, the adapter must be notified before
 * the new rows show.
 */
class IndexListAdapter(var items: List<DBIndexObj>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Called with the clicked item before the list is redrawn with the new selection.
     */
    var onItemClick: ((DBIndexObj) -> Unit)? = null
    /**
     * Set from the parent in onCreateViewHolder; while it is null, bind sets the texts but skips
     * all colors and visibility.
     */
    private var context: Context? = null
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * click.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val v = LayoutInflater.from(context).inflate(R.layout.index_item_view, parent, false)
        return IndexViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val indextItem = holder as IndexViewHolder
        val data = items[position]
        // Only non-null fields are written; a null one leaves whatever text the view already
        // holds.
        data.name?.let { indextItem.name.text = it }
        data.currentIdx?.let { indextItem.price.text = it }
        data.change?.let { indextItem.change.text = it }
        data.changPercentage?.let { indextItem.changeRate.text = it }

        // Both branches set the bar, background, text colors and arrow on each bind, because row
        // views are reused and would otherwise keep the other style.
        if (selectedPosition == position) {
            // The selected row is filled with the trend color and drawn in white with no side bar;
            // for example, trend 2 gives a color5 background and a white up arrow.
            context?.let { context ->
                indextItem.indicatorBar.visibility = View.GONE
                indextItem.name.setTextColor(ContextCompat.getColor(context, R.color.white))
                indextItem.price.setTextColor(ContextCompat.getColor(context, R.color.white))
                indextItem.change.setTextColor(ContextCompat.getColor(context, R.color.white))
                indextItem.changeRate.setTextColor(ContextCompat.getColor(context, R.color.white))
                ImageViewCompat.setImageTintList(indextItem.indicatorImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)))

                // Trend 0 means no arrow and color13, above 0 means the up arrow and color5, and
                // below 0 means the down arrow and color6.
                when {
                    data.trend == 0 -> {
                        indextItem.itemBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.color13))
                        indextItem.indicatorImage.visibility = View.GONE
                    }
                    data.trend > 0 -> {
                        indextItem.itemBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.color5))
                        indextItem.indicatorImage.visibility = View.VISIBLE
                        indextItem.indicatorImage.setImageResource(R.drawable.i_up)
                    }
                    else -> {
                        indextItem.itemBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.color6))
                        indextItem.indicatorImage.visibility = View.VISIBLE
                        indextItem.indicatorImage.setImageResource(R.drawable.i_down)
                    }
                }
            }
        } else {
            // Unselected rows have a transparent background and show the side bar. Price, change,
            // rate, arrow and bar all take the trend color, while the name keeps color4.
            context?.let { context ->
                indextItem.name.setTextColor(ContextCompat.getColor(context, R.color.color4))
                indextItem.itemBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))

                // Show indicator bar
                indextItem.indicatorBar.visibility = View.VISIBLE

                when {
                    data.trend == 0 -> {
                        indextItem.price.setTextColor(ContextCompat.getColor(context, R.color.black))
                        indextItem.change.setTextColor(ContextCompat.getColor(context, R.color.black))
                        indextItem.changeRate.setTextColor(ContextCompat.getColor(context, R.color.black))
                        indextItem.indicatorImage.visibility = View.GONE
                        indextItem.indicatorBar.setBackgroundColor(ContextCompat.getColor(context, R.color.color13))
                    }
                    data.trend > 0 -> {
                        indextItem.price.setTextColor(ContextCompat.getColor(context, R.color.color5))
                        indextItem.change.setTextColor(ContextCompat.getColor(context, R.color.color5))
                        indextItem.changeRate.setTextColor(ContextCompat.getColor(context, R.color.color5))
                        indextItem.indicatorImage.visibility = View.VISIBLE
                        ImageViewCompat.setImageTintList(indextItem.indicatorImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color5)))
                        indextItem.indicatorImage.setImageResource(R.drawable.i_up)
                        indextItem.indicatorBar.setBackgroundColor(ContextCompat.getColor(context, R.color.color5))
                    }
                    else -> {
                        indextItem.price.setTextColor(ContextCompat.getColor(context, R.color.color6))
                        indextItem.change.setTextColor(ContextCompat.getColor(context, R.color.color6))
                        indextItem.changeRate.setTextColor(ContextCompat.getColor(context, R.color.color6))
                        indextItem.indicatorImage.visibility = View.VISIBLE
                        ImageViewCompat.setImageTintList(indextItem.indicatorImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color6)))
                        indextItem.indicatorImage.setImageResource(R.drawable.i_down)
                        indextItem.indicatorBar.setBackgroundColor(ContextCompat.getColor(context, R.color.color6))
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Inner so the click handler can read items and onItemClick and write the adapter's
     * selectedPosition.
     */
    inner class IndexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.indices_name)
        val price: TextView = itemView.findViewById(R.id.indices_price)
        val change: TextView = itemView.findViewById(R.id.indices_change)
        val changeRate: TextView = itemView.findViewById(R.id.indices_change_rate)
        val indicatorImage: ImageView = itemView.findViewById(R.id.indices_indicator)
        val itemBackground: RelativeLayout = itemView.findViewById(R.id.itembg)
        val indicatorBar: View = itemView.findViewById(R.id.indicator)

        init {
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // adapterPosition can fall outside items, for example while the row is being
                    // removed, so only in-range positions are acted on.
                    val pos = adapterPosition
                    if (pos in items.indices) {
                        selectedPosition = pos
                        onItemClick?.invoke(items[selectedPosition])
                        // Rebinds every row so the old selection loses its highlight and the new
                        // one gains it; moving from row 0 to row 2 repaints both.
                        notifyDataSetChanged()
                    }
                }
            })

        }
    }

}
