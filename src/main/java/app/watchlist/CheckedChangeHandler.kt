/*
 * On false, unchecks the activity's checkbox and calls deselectAll; true is ignored.
 */
package app.watchlist

import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity

class CheckedChangeHandler(
    private val activity: EditWatchlistActivity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (!checked) {
            // Detached first so the programmatic uncheck below fires no listener.
            activity.fragmentEditwatchlistBinding.checkBox.setOnCheckedChangeListener(null)
            activity.fragmentEditwatchlistBinding.checkBox.isChecked = false
            activity.deselectAll()
        }
    }
}
