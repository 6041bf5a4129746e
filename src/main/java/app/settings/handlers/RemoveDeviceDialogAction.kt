/*
 * Builds and shows the confirmation dialog for removing one device. As a (DeviceInfo) -> Unit, it
 * fits DeviceListAdapter.onItemSelected. Each call inflates a fresh view, wires OK to
 * ConfirmRemoveDeviceListener for that device and the other two controls to DismissDialogListener,
 * and stores the dialog in activity.alertDialog so those listeners can close it.
 */
package app.settings.handlers

import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.device.DeviceInfo
import com.evmenex.mystock.activities.ui.settings.DeviceManagementActivity

class RemoveDeviceDialogAction(private val activity: DeviceManagementActivity) :
    Function1<DeviceInfo, Unit> {
    override fun invoke(deviceIt: DeviceInfo) {
        val dialogView = LayoutInflater.from(activity).inflate(
            R.layout.multiple_button_dialog, null
        )
        val okButton = dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
        val noButton = dialogView.findViewById<Button>(R.id.custom_notice_dialog_no_btn)
        val messageTextView = dialogView.findViewById<TextView>(R.id.msg)
        val removeDialog = dialogView.findViewById<LinearLayout>(R.id.dismiss)

        val dialogMsg = deviceIt.deviceName
        // When the name is null, the layout's own message text stays.
        if (dialogMsg != null) messageTextView.text = dialogMsg
        okButton.setOnClickListener(ConfirmRemoveDeviceListener(activity,deviceIt))
        noButton.setOnClickListener(DismissDialogListener(activity))
        removeDialog.setOnClickListener(DismissDialogListener(activity))

        val builder = AlertDialog.Builder(activity, R.style.CustomDialog)
            .setView(dialogView)
        activity.alertDialog = builder.create()
        // Asks for the soft keyboard to be shown whenever the dialog window gains focus.
        activity.alertDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        activity.alertDialog?.show()
    }
}
