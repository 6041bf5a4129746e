/*
 * Shows the legend dialog only when called with index 0. It inflates the legend layout, wires its
 * dismiss row, and stores the created dialog on the activity, where other code can reach it.
 */
package app.stock

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.stock.StockActivity

class LegendDialogFunction(val activity: StockActivity): (Any) -> Unit {
  override fun invoke(index: Any) {
    // The argument is typed Any, so a value that is not a Number throws ClassCastException here.
    if((index as Number).toInt() == 0){
      val dialogView = LayoutInflater.from(activity).inflate(R.layout.legend_dialog, null)
      val dismiss = dialogView.findViewById<LinearLayout>(R.id.dismiss)
      dismiss?.setOnClickListener(DismissDialogClickListener(activity))
      val builder = AlertDialog.Builder(activity, R.style.CustomDialog).setView(dialogView)
      activity.legendDialog = builder.create()
      activity.legendDialog?.show()
    }
  }
}
