/*
 * Click handler built on DebouncedClickListener that passes each click it handles to the dashboard
 * activity's restoreLastNav.
 */
package app.dashboard

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity

class DashboardActionClickListener(
    private val activity: DashboardActivity
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        activity.restoreLastNav()
    }
}
