/*
 * Click handler that saves 4 as "default_landing" in shared preferences and then passes 4 to the
 * activity's setDefaultLanding.
 */
package app.settings.handlers

import android.view.View
import app.format.IntegerConverter
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.settings.DefaultLandingSettingsActivity

class SelectLandingFourListener constructor(private val activity: DefaultLandingSettingsActivity) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val prefs = IntegerConverter.preferences
        val edits = prefs.edit()
        edits.putInt("default_landing", 4)
        // commit saves synchronously before the activity is updated; its result is ignored.
        edits.commit()
        activity.setDefaultLanding(4)
    }
}
