/*
 * Decides on save whether to rename the group, update its stocks, or report an error. A stock
 * change here means the adapter has at least one ticked code, or there is no adapter.
 */
package app.watchlist

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity

class SaveClickListener(
    private val activity: EditWatchlistActivity
) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        with(activity) {
            var error: String
            var hasGroupNameChanged: Boolean
            val hasStockChanged: Boolean = adapter?.let { adapter ->
                adapter.getSelectedStockCodes().isNotEmpty()
            } ?: true

            // Without ticked stocks the name must be non-empty and differ from the current group
            // name; each failure sets its own error message.
            hasGroupNameChanged = if (!hasStockChanged &&
                fragmentEditwatchlistBinding.searchInput.text.isNullOrEmpty()
            ) {
                error = getString(R.string.group_name_empty)
                false
            } else if (!hasStockChanged &&
                fragmentEditwatchlistBinding.searchInput.text.toString() == selectedGroup?.groupName
            ) {
                error = getString(R.string.existed_group_name)
                false
            } else {
                error = ""
                true
            }

            // With ticked stocks an unchanged name is not a rename; for example, two ticked codes
            // and the same name lead only to updateGroup.
            if (hasStockChanged &&
                fragmentEditwatchlistBinding.searchInput.text.toString() == selectedGroup?.groupName
            ) {
                hasGroupNameChanged = false
            }

            if (!hasGroupNameChanged && !hasStockChanged) {
                showError(error)
            }

            val (nameChanged, stockChanged) = listOf(hasGroupNameChanged, hasStockChanged)
            when {
                // When both changed, hasChanges is set before saveChanges; a rename alone calls
                // saveChanges without setting it.
                nameChanged && stockChanged -> {
                    hasChanges = true
                    saveChanges()
                }

                nameChanged -> saveChanges()

                stockChanged -> updateGroup()
            }
        }
    }
}
