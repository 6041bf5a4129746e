/*
 * Flips the settings activity's first switch whatever its state, unlike DisableBiometricListener,
 * then refreshes settings and dismisses the open dialog.
 */
package app.settings.handlers

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.settings.SettingsActivity

class ToggleBiometricListener constructor(private val activity: SettingsActivity) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.settingFragmentBinding.firstSwitch.toggle()
        activity.refreshSettings()
        activity.alertDialog?.dismiss()
    }
}
