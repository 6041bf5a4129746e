/*
 * Binds a list of price alerts to rows showing stock name and code, condition type, formatted
 * target price, an on/off switch and trigger time. Row taps and user switch flips are reported
 * through the two nullable callback fields, with the alert looked up by the holder's current
 * adapter position. updateAlertStatus copies a new status into the matching alert and redraws all
 * rows.
 */
package app.pricealert.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.price_alert.PriceAlert
import app.ui.DebouncedClickListener
import java.util.Locale

class PriceAlertAdapter(var alerts: List<PriceAlert>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var statusChangeListener: ((PriceAlert, Boolean) -> Unit)? = null
    var itemClickListener: ((PriceAlert) -> Unit)? = null
    /**
     * Captured from the parent in onCreateViewHolder and used for string lookups while binding; it
     * is null before the first holder is created.
     */
    var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.alert_list_item_view, parent, false)
        return AlertViewHolder(view)
    }

    override fun getItemCount(): Int = alerts.size

    /**
     * Looks up the first alert with the same id, copies only its status, and refreshes every row
     * even when no match is found.
     */
    fun updateAlertStatus(alert: PriceAlert?) {
        alerts.find { it.id == alert?.id }?.let {
            it.status = alert?.status
        }
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AlertViewHolder
        val alert = alerts[position]

        alert.stockName?.let { stockName ->
            if (alert.stockCode.isNullOrEmpty()) {
                viewHolder.stockNameView.text = stockName
            } else {
                // For example name X and code 1101 give "X (1101)"; an empty or null code shows
                // the name alone.
                viewHolder.stockNameView.text =
                    String.format(Locale.US, "%s (%s)", stockName, alert.stockCode)
            }
        }

        alert.condType?.let { condType ->
            if (condType == "1") {
                viewHolder.priceTypeView.text =
                    context?.getString(R.string.label_price_above)
            } else {
                viewHolder.priceTypeView.text =
                    context?.getString(R.string.label_price_below)
            }
        }

        alert.condValue?.let { condValue ->
            val formattedPrice = try {
                // Parses the value as a float and shows three decimals, so "12.5" becomes
                // "12.500"; text that does not parse is shown unchanged.
                String.format(Locale.US, "%.3f", condValue.toFloat())
            } catch (e: NumberFormatException) {
                condValue
            }
            viewHolder.priceTypeValueView.text = formattedPrice
        }

        viewHolder.alertSwitch.isChecked = alert.status == "1"

        if (alert.triggerTime.isNullOrEmpty()) {
            viewHolder.triggerDateView.text = context?.getString(R.string.dash)
        } else {
            viewHolder.triggerDateView.text = alert.triggerTime
        }
    }

    inner class AlertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stockNameView: TextView = view.findViewById(R.id.stock_name)
        val priceTypeView: TextView = view.findViewById(R.id.price_type)
        val priceTypeValueView: TextView = view.findViewById(R.id.price_type_val)
        val triggerDateView: TextView = view.findViewById(R.id.trigger_date)
        val alertSwitch: SwitchCompat = view.findViewById(R.id.alertSwitch)

        init {
            alertSwitch.setOnCheckedChangeListener { button, isChecked ->
                if (button.isPressed) {
                    // isPressed filters out changes made by setting isChecked during binding, so
                    // only user flips reach the callback; the position check skips holders no
                    // longer in the list.
                    if (adapterPosition >= 0 && adapterPosition < alerts.size) {
                        val alert = alerts[adapterPosition]
                        statusChangeListener?.invoke(alert, isChecked)
                    }
                }
            }

            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    if (adapterPosition >= 0 && adapterPosition < alerts.size) {
                        val alert = alerts[adapterPosition]
                        itemClickListener?.invoke(alert)
                    }
                }
            })
        }
    }
}
