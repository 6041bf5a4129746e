/*
 * Closes the order details screen, with repeated taps filtered by the debounced base listener.
 */
package app.observer

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.order.OrderDetailsActivity

class BackButtonListener(val activity: OrderDetailsActivity) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        activity.finish()
    }
}
