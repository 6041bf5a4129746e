/*
 * Refreshes the host's column titles on each debounced click.
 */
package app.watchlist

import android.view.View
import app.ui.DebouncedClickListener

class GroupActionAltClickListener(private val host: WatchlistFragment2) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        host.updateColumnTitles()
    }

}
