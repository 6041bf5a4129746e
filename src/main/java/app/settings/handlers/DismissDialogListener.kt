/*
 * Closes the DeviceManagementActivity's current alertDialog when clicked, and does nothing if no
 * dialog is set.
 */
package app.settings.handlers

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.settings.DeviceManagementActivity

class DismissDialogListener constructor(private val activity: DeviceManagementActivity) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.alertDialog?.dismiss()
    }
}
