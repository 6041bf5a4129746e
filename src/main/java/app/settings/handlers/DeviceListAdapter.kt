/*
 * Lists the user's devices in a RecyclerView. The row whose UUID equals currentUuid is marked as
 * the current device, and every other row is shown as removable. Tapping a removable row passes
 * its DeviceInfo to onItemSelected; taps on the current device's row are ignored.
 */
package app.settings.handlers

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
import com.evmenex.mystock.activities.pojo.device.DeviceInfo

class DeviceListAdapter(
    @JvmField var devices: ArrayList<DeviceInfo>,
    private val currentUuid: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder, which runs before any bind, and used only to
     * resolve card colours.
     */
    private var context: Context? = null
    /**
     * Receives the tapped non-current device; while null, taps do nothing.
     */
    @JvmField
    var onItemSelected: ((DeviceInfo) -> Unit)? = null

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DeviceViewHolder
        val device = devices[position]
        viewHolder.label.text = device.deviceName ?: ""
        // A null currentUuid matches a device whose UUID is also null, and that device then shows
        // as current.
        if (currentUuid == device.UUID) {
            viewHolder.desc.text = "Current Device"
            viewHolder.selectIc.setImageResource(R.drawable.check_on)
            context?.let { viewHolder.cvBalance.setCardBackgroundColor(ContextCompat.getColor(it, R.color.white)) }
        } else {
            viewHolder.desc.text = "Remove this Device"
            viewHolder.selectIc.setImageResource(R.drawable.i_remove)
            context?.let { viewHolder.cvBalance.setCardBackgroundColor(ContextCompat.getColor(it, R.color.color21)) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val rowsServerView = LayoutInflater.from(parent.context).inflate(R.layout.device_item_view, parent, false)
        return DeviceViewHolder(rowsServerView)
    }

    /**
     * Inner so the click handler can read the adapter's devices, currentUuid and onItemSelected at
     * click time.
     */
    inner class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.device)
        val desc: TextView = view.findViewById(R.id.desc)
        val selectIc: ImageView = view.findViewById(R.id.select_ic)
        val cvBalance: CardView = view.findViewById(R.id.cvDevice)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // The position is read when the row is tapped, not when it is bound, so a
                    // recycled holder reports its current row. It is -1 while the holder has no
                    // adapter position, and the range check rejects that.
                    val position = adapterPosition
                    if (position >= 0 && position < devices.size) {
                        val dev = devices[position]
                        // Example: with devices A and B and currentUuid equal to B's UUID, tapping
                        // row 0 sends A and tapping row 1 does nothing.
                        if (dev.UUID != currentUuid) {
                            onItemSelected?.invoke(dev)
                        }
                    }
                }
            })
        }
    }
}
