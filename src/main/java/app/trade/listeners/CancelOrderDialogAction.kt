/*
 * Builds and shows a confirmation dialog for cancelling an order. The confirm button is wired to
 * CancelOrderClick for that order, the decline button to DismissDialogClick and the close area to
 * TradeDismissListener, all bound to the trade activity. Because the class is a function type, an
 * instance can be passed wherever an (OrderStatusItem) -> Unit callback is expected.
 */
package app.trade.listeners

import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import com.evmenex.mystock.activities.ui.trade.TradeActivity

/** Shows a confirmation dialog for cancelling the given order. */
class CancelOrderDialogAction(
    private val activity: TradeActivity
) : (OrderStatusItem) -> Unit {
    /**
     * Each call builds a new dialog and replaces activity.alertDialog, so only the most recent
     * dialog stays reachable from the activity.
     */
    override fun invoke(orderItem: OrderStatusItem) {
        // A null root is passed because the dialog, not a parent view, hosts this layout.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.multiple_button_dialog, null)

        val okBtn = view.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
        val cancelBtn = view.findViewById<Button>(R.id.custom_notice_dialog_no_btn)
        val contentText = view.findViewById<TextView>(R.id.msg)
        val dismissBtn = view.findViewById<LinearLayout>(R.id.dismiss)

        view.findViewById<TextView>(R.id.title).text =
            activity.getString(R.string.order_cancellation)
        contentText.text =
            activity.getString(R.string.confirm_cancellation)

        // The confirm listener captures orderItem, so each dialog cancels only the order it was
        // built for.
        okBtn.setOnClickListener(CancelOrderClick(activity, orderItem))
        cancelBtn.setOnClickListener(DismissDialogClick(activity))
        dismissBtn.setOnClickListener(TradeDismissListener(activity))

        activity.alertDialog = AlertDialog.Builder(activity, R.style.CustomDialog)
            .setView(view)
            .create().also {
                it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        activity.alertDialog?.show()
    }
}
