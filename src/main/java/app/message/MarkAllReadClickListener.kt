/*
 * Marks every loaded message as read by setting each read-status entry to 1, then redraws the
 * whole list.
 */
package app.message

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.message.MessageActivity

class MarkAllReadClickListener(private val activity: MessageActivity) : DebouncedClickListener()
{
    override fun onSafeClick(v: View)
    {
        activity.readStatuses?.forEach { it.readStatus = 1 }
        activity.adapter?.notifyDataSetChanged()
    }
}
