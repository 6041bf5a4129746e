/*
 * Flips the activity's flag state on each debounced tap, then redraws the view to show it.
 */
package app.observer

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.order.OrderDetailsActivity

class ToggleFlagListener(val activity: OrderDetailsActivity) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        activity.flagToggled = !activity.flagToggled
        activity.updateView()
    }
}
