/*
 * Filters clicks before handing them to onSafeClick. A click is dropped if it comes within 300 ms
 * of this listener's previous click, or while the busy flag, shared by every instance, is set.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener : View.OnClickListener {

    companion object {
        // Shared by all instances.
        var busy = false
    }

    var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.uptimeMillis()
        val elapsedTime = elapsedRealtime - lastClickTime
        // Updated even for dropped clicks, so taps at 1000, 1200 and 1400 ms all fall within 300
        // ms of the one before and are dropped.
        lastClickTime = elapsedRealtime
        if (elapsedTime <= 300) {
            return
        }
        if (busy) { return }
        busy = true
        Handler(Looper.getMainLooper()).postDelayed(ClickBusyReset.instance, 300)
        onSafeClick(v)
    }

    abstract fun onSafeClick(v: View)
}
