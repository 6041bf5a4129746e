package app.toplist

import android.view.View
import app.ui.DebouncedClickListener

/**
 * Named listener class for toggling between column modes.
 */
class ColumnToggleListener(
    private val fragment: RankFragment
) : DebouncedClickListener() {
    /**
     * Cycles the column mode 0, 1, 2, 0, exactly as SecondaryToggleListener does.
     */
    override fun onSafeClick(view: View) {
        RankFragment.toggleMode(fragment)
    }
}
