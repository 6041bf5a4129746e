/*
 * Opens the watchlist editor with the group on the currently selected page. It acts only when the
 * dashboard's nav id is the watchlist tab and its watchlist fragment exists and is attached.
 */
package app.dashboard

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity

class WatchlistEditClickListener(
    private val activity: DashboardActivity,
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {

        if (activity.navId == R.id.navigation_watchlist) {

            activity.watchlistFragment?.let { fragment ->
                if (!fragment.isDetached) {
                    val groupList = fragment.groups
                    // Missing groups or a page past the end send a null group instead of failing;
                    // for example, 3 groups with selectedPage 3 give null.
                    val watchlistGroup = if (groupList == null || fragment.selectedPage >= groupList.size) {
                        null
                    } else {
                        groupList[fragment.selectedPage]
                    }

                    val intent = Intent(
                        fragment.requireContext(),
                        EditWatchlistActivity::class.java
                    )
                    intent.putExtra("WATCHLIST_GROUP", watchlistGroup)
                    // The editor is started through the fragment's activityResultLauncher, so its
                    // result goes to the callback that launcher was registered with.
                    fragment.activityResultLauncher.launch(intent)
                }
            }
        }
    }
}
