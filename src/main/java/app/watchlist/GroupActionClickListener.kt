/*
 * A debounced click tells the host fragment to redraw its column titles.
 */
package app.watchlist

import android.view.View
import app.ui.DebouncedClickListener

class GroupActionClickListener(private val host: WatchlistFragment2) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        host.updateColumnTitles()
    }

}
