/*
 * Makes sure the settings activity's first switch ends up off, toggling it only when it is
 * checked, then refreshes settings and dismisses the open dialog.
 */
package app.settings.handlers

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.settings.SettingsActivity

class DisableBiometricListener constructor(private val activity: SettingsActivity) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        if (activity.settingFragmentBinding.firstSwitch.isChecked) activity.settingFragmentBinding.firstSwitch.toggle()
        activity.refreshSettings()
        activity.alertDialog?.dismiss()
    }
}
