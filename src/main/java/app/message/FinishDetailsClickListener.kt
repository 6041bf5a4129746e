/*
 * Closes the owning MessageDetailsActivity on a tap, going through DebouncedClickListener's
 * onSafeClick rather than a raw click callback.
 */
package app.message

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.message.MessageDetailsActivity

class FinishDetailsClickListener(private val activity: MessageDetailsActivity) : DebouncedClickListener()
{
    override fun onSafeClick(v: View)
    {
        activity.finish()
    }
}
