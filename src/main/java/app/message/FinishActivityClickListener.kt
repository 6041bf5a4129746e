/*
 * Closes the owning MessageActivity when tapped, with taps filtered through
 * DebouncedClickListener's onSafeClick.
 */
package app.message

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.message.MessageActivity

class FinishActivityClickListener(private val activity: MessageActivity) : DebouncedClickListener()
{
    override fun onSafeClick(v: View)
    {
        activity.finish()
    }
}
