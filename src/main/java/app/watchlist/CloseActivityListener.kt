/*
 * Finishes the given AddToWatchlistActivity whenever the DebouncedClickListener base class
 * dispatches onSafeClick for a clicked view.
 */
package app.watchlist

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity

class CloseActivityListener(
    private val activity: AddToWatchlistActivity
) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        activity.finish()
    }
}
