/*
 * On click, closes whatever dialog the order status fragment currently holds, if any.
 */
package app.observer

import android.view.View
import app.ui.DebouncedClickListener

class DismissDialogListener(
    private val fragment: OrderStatusFragment
) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        fragment.dialog?.dismiss()
    }
}
