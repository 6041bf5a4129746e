/*
 * Binds a list of warrants into rows showing name, price, change, change rate, expiry, volume,
 * gear and premium, and turns row taps back into the tapped Warrant. onBindViewHolder reuses the
 * Context saved in onCreateViewHolder to resolve trend colours. Binding and the tap handler both
 * read the same warrants field, so replacing it needs a notify call to keep rows and taps in step.
 */
package app.stock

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
import com.evmenex.mystock.activities.pojo.warrant.Warrant
import java.util.Locale

class WarrantAdapter(warrantList: List<Warrant>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var warrants: List<Warrant>
    /**
     * Stays null until the first onCreateViewHolder. RecyclerView creates a holder before binding
     * it, so binding normally sees it set.
     */
    private var context: Context? = null
    /**
     * Receives the Warrant itself rather than its position.
     */
    @JvmField var onItemClickListener: ((Warrant) -> Unit)? = null

    inner class WarrantViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        internal val stockName: TextView
        internal val priceIndicator: ImageView
        internal val price: TextView
        internal val change: TextView
        internal val changeRate: TextView
        internal val expVal: TextView
        internal val volVal: TextView
        internal val gearVal: TextView
        internal val premiumVal: TextView

        init {
            stockName = view.findViewById(R.id.stock_name)
            priceIndicator = view.findViewById(R.id.price_indicator)
            price = view.findViewById(R.id.price)
            change = view.findViewById(R.id.change)
            changeRate = view.findViewById(R.id.changerate)
            expVal = view.findViewById(R.id.exp_val)
            volVal = view.findViewById(R.id.vol_val)
            gearVal = view.findViewById(R.id.gear_val)
            premiumVal = view.findViewById(R.id.premium_val)

            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // The range check drops NO_POSITION (-1) and any position past the current
                    // list, for example position 5 after warrants shrank to three items without a
                    // refresh.
                    val pos = adapterPosition
                    if (pos >= 0 && pos < warrants.size) {
                        onItemClickListener?.invoke(warrants[pos])
                    }
                }
            })
        }
    }

    init {
        this.warrants = warrantList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.context = parent.context
        return WarrantViewHolder(ViewInflateUtil.inflateView(parent, R.layout.warrant_list_item_view, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WarrantViewHolder
        val warrant = this.warrants[position]
        // A null field skips setText, so a reused row keeps whatever text that view held before.
        warrant.stockName?.let { viewHolder.stockName.setText(it) }
        warrant.last?.let { viewHolder.price.setText(it) }
        warrant.change?.let { viewHolder.change.setText(it) }
        // The change rate is wrapped in brackets, so "1.5" shows as "(1.5)".
        warrant.changePer?.let { viewHolder.changeRate.setText(String.format(Locale.US, "(%s)", it)) }
        warrant.volume?.let { viewHolder.volVal.setText(it) }
        warrant.expiredDate?.let { viewHolder.expVal.setText(it) }
        warrant.gear?.let { viewHolder.gearVal.setText(it) }
        warrant.premium?.let { viewHolder.premiumVal.setText(it) }

        // The trend sign picks the style. A trend of 2 shows the up icon with color5 text, -2 the
        // down icon with color6, and 0 hides the icon and uses black. While context is null no
        // colour or icon is set.
        context?.let { ctx ->
            if (warrant.trend > 0) {
                viewHolder.priceIndicator.visibility = View.VISIBLE
                viewHolder.priceIndicator.setImageResource(R.drawable.i_up)
                viewHolder.price.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                viewHolder.change.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                viewHolder.change.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
                viewHolder.changeRate.setTextColor(ContextCompat.getColor(ctx, R.color.color5))
            } else if (warrant.trend < 0) {
                viewHolder.priceIndicator.visibility = View.VISIBLE
                viewHolder.priceIndicator.setImageResource(R.drawable.i_down)
                viewHolder.price.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                viewHolder.change.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
                viewHolder.changeRate.setTextColor(ContextCompat.getColor(ctx, R.color.color6))
            } else {
                viewHolder.priceIndicator.visibility = View.GONE
                viewHolder.price.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                viewHolder.change.setTextColor(ContextCompat.getColor(ctx, R.color.black))
                viewHolder.changeRate.setTextColor(ContextCompat.getColor(ctx, R.color.black))
            }
        }
    }

    /**
     * The row count follows whatever list the warrants field currently holds.
     */
    override fun getItemCount(): Int {
        return this.warrants.size
    }
}
