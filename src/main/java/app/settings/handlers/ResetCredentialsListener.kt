/*
 * Dismisses the dialog, refreshes settings, then stores biometric as false and identifier as an
 * empty string in shared preferences.
 */
package app.settings.handlers

import android.view.View
import app.format.IntegerConverter
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.settings.SettingsActivity

class ResetCredentialsListener constructor(private val activity: SettingsActivity) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.alertDialog?.dismiss()
        activity.refreshSettings()
        val prefs = IntegerConverter.preferences
        // refreshSettings runs before these writes; commit saves synchronously and its result is
        // ignored.
        prefs.edit().putBoolean("biometric", false).commit()

        val prefs2 = IntegerConverter.preferences
        prefs2.edit().putString("identifier", "").commit()
    }
}
