/*
 * Replaces the dialog currently held in activity.alertDialog with a password prompt and stores the
 * new dialog there, so the two listeners wired here can close it later. The typed password reaches
 * PasswordConfirmListener through the EditText reference passed to it. setCancelable(false) blocks
 * the back key and outside taps, so only the OK button or the dismiss area leaves the prompt.
 */
package app.settings.handlers

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.settings.SettingsActivity

/**
 * OK on the enable-biometric dialog: the password is asked for next and checked by the server
 * (PasswordConfirmListener); backing out turns the switch off again.
 */
class BiometricOkListener(private val activity: SettingsActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.alertDialog?.dismiss()
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.password_dialog, null)
        val password = dialogView.findViewById<EditText>(R.id.group_editText)
        dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
            .setOnClickListener(PasswordConfirmListener(activity, password))
        dialogView.findViewById<LinearLayout>(R.id.dismiss)
            .setOnClickListener(DisableBiometricListener(activity))
        activity.alertDialog = AlertDialog.Builder(activity, R.style.CustomDialog)
            .setView(dialogView)
            .setCancelable(false)
            .show()
    }
}
