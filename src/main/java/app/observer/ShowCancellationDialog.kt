/*
 * Builds and shows a two-button confirmation dialog before an order is cancelled. It inflates
 * multiple_button_dialog and fills the title and message from string resources. The confirm button
 * gets a TradingPinGateListener bound to the item, while the no button and the outer dismiss
 * layout get dismiss listeners. The created dialog is stored in fragment.dialog before it is
 * shown, and any exception along the way is printed instead of propagated.
 */
package app.observer

import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem

class ShowCancellationDialog(private val fragment: OrderStatusFragment): (OrderStatusItem) -> Unit {
    override fun invoke(item: OrderStatusItem) {
        try {
            val inflater = LayoutInflater.from(fragment.requireContext())
            // With a null parent, the root's layout params are ignored, so sizing is left to the
            // dialog window.
            val dialogView = inflater.inflate(R.layout.multiple_button_dialog, null)
            val confirmButton = dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
            val cancelButton = dialogView.findViewById<Button>(R.id.custom_notice_dialog_no_btn)
            val noticeTextView = dialogView.findViewById<TextView>(R.id.msg)
            val dialogLayout = dialogView.findViewById<LinearLayout>(R.id.dismiss)
            // Without a view of id title in the layout,
            // titleTv is null and the next line throws into the catch.
            val titleTv = dialogView.findViewById<TextView>(R.id.title)
            titleTv.text = fragment.requireContext().getString(R.string.order_cancellation)
            noticeTextView.text = fragment.requireContext().getString(R.string.confirm_cancellation)
            confirmButton.setOnClickListener(TradingPinGateListener(fragment, item))
            cancelButton.setOnClickListener(DismissDialogListener(fragment))
            dialogLayout.setOnClickListener(DismissAlertListener(fragment))
            fragment.dialog = AlertDialog.Builder(fragment.requireContext(), R.style.CustomDialog).setView(dialogView).create()
            // Asks for the soft keyboard to stay visible whenever this dialog window has focus.
            fragment.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            fragment.dialog?.show()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
