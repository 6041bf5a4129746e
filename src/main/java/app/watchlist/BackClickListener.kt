/*
 * Closes the edit watchlist screen by finishing the activity when the back control is clicked.
 */
package app.watchlist

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity

class BackClickListener(
    private val activity: EditWatchlistActivity
) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
