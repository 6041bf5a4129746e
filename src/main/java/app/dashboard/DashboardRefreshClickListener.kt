/*
 * Click handler built on DebouncedClickListener that opens the activity's logout confirmation
 * dialog on each click it handles.
 */
package app.dashboard

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity

class DashboardRefreshClickListener(
    private val activity: DashboardActivity
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        activity.showLogoutConfirmationDialog()
    }
}
