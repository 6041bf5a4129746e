/*
 * Closes the activity's current dialog on click; nothing happens if no dialog is stored.
 */
package app.watchlist

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity

class CancelDialogListener(private val activity: EditWatchlistActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.dialog?.dismiss()
    }
}
