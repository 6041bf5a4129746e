/*
 * On click, builds and shows the dialog for naming a new watchlist group. It inflates the form,
 * focuses the name field and hands that field to ConfirmAddGroupListener on the OK button, which
 * reads it when pressed.
 */
package app.watchlist

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity

class AddWatchlistDialogListener
    (private val activity: AddToWatchlistActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        with(activity) {
            val dialogView = LayoutInflater.from(this)
                .inflate(R.layout.add_favourite_dialog, null)
            val okButton = dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
            val groupText = dialogView.findViewById<EditText>(R.id.group_editText)
            groupText.requestFocus()
            okButton.setOnClickListener(
                ConfirmAddGroupListener(this@with, groupText)
            )
             // Stored on the activity so that ConfirmAddGroupListener can dismiss this dialog when
             // OK is pressed.
             addDialog = AlertDialog.Builder(this, R.style.CustomDialog)
                .setView(dialogView)
                .create()
            // Asks for the soft keyboard to be shown as the dialog opens.
            addDialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                addDialog?.show()
        }

    }
}
