package app.toplist

import android.view.View
import app.ui.DebouncedClickListener

/**
 * Click listener for the switch icon that toggles between column modes.
 */
class SecondaryToggleListener(
    private val fragment: RankFragment
) : DebouncedClickListener() {
    /**
     * Same mode cycle as ColumnToggleListener, attached to the switch icon.
     */
    override fun onSafeClick(view: View) {
        RankFragment.toggleMode(fragment)
    }
}
