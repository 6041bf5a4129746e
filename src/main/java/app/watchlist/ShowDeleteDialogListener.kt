/*
 * Builds and shows the delete confirmation dialog for the activity's selected group. The dialog is
 * stored in activity.dialog, which is how ConfirmDeleteListener and CancelDialogListener, attached
 * to its two buttons, close it afterwards.
 */
package app.watchlist

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity
import java.util.Locale

class ShowDeleteDialogListener(
    private val activity: EditWatchlistActivity
) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        with(activity) {
            val dialogView = LayoutInflater.from(this).inflate(R.layout.confirmation_dialog, null)
            val dismissButton = dialogView.findViewById<LinearLayout>(R.id.dismiss)
            val okButton = dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
            val icon = dialogView.findViewById<ImageView>(R.id.alert_ic)
            val alertText = dialogView.findViewById<TextView>(R.id.alert_msg)

            // If the group name is null, the message view keeps its layout text.
            selectedGroup?.groupName?.let { groupName ->
                val message =
                    String.format(Locale.US, "Are you sure to delete <b>%s</b>?", groupName)
                // Android N added the flag-taking fromHtml overload; older versions use the
                // deprecated single-argument call.
                val deleteText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(message)
                }

                alertText?.text = deleteText
            }

            icon?.setImageResource(R.drawable.i_msgdelete)
            okButton?.setOnClickListener(ConfirmDeleteListener(this))
            dismissButton?.setOnClickListener(CancelDialogListener(this))

            // Not cancelable, so back presses and outside touches leave it open; only the two
            // buttons close it.
            dialog = AlertDialog.Builder(this, R.style.CustomDialog)
                .setView(dialogView)
                .setCancelable(false)
                .show()
        }
    }
}
