/*
 * Click handler that finishes the DefaultLandingSettingsActivity it holds, closing that screen.
 */
package app.settings.handlers

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.settings.DefaultLandingSettingsActivity

class FinishDefaultLandingListener constructor(private val activity: DefaultLandingSettingsActivity) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.finish()
    }

}
