/*
 * Shows a dialog for naming a new watchlist group when the debounced click fires. It inflates the
 * dialog layout, focuses the name field and forces the soft keyboard visible. It wires the
 * dialog's button to CreateGroupClickListener, which reads the same EditText.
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
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment

class AddFavouriteClickListener(private val fragment: WatchlistFragment) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        val context = if (!fragment.isDetached) fragment.requireContext() else return

        val builder = LayoutInflater.from(context)
        val dialogView = builder.inflate(R.layout.add_favourite_dialog, null)
        val cancelBtn = dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
        val groupEditText = dialogView.findViewById<EditText>(R.id.group_editText)
        groupEditText.requestFocus()

        cancelBtn.setOnClickListener(CreateGroupClickListener(fragment, context, groupEditText))

        // The dialog is stored on the fragment so CreateGroupClickListener can dismiss it; each
        // click replaces the previous reference.
        fragment.dialog = AlertDialog.Builder(context, R.style.CustomDialog).setView(dialogView).create()
        fragment.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        fragment.dialog?.show()
    }

}
