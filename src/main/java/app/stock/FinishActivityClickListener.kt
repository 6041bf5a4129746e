/*
 * Closes the given stock activity when its debounced click fires.
 */
package app.stock

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.stock.StockActivity

class FinishActivityClickListener(val activity: StockActivity): DebouncedClickListener() {
  override fun onSafeClick(v: View) {
    activity.finish()
  }
}
