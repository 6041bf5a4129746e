/*
 * Counts started activities to tell when the app as a whole comes to the foreground or leaves it.
 * startCallback runs when the count rises from zero, and stopCallback runs when it falls back to
 * zero. The other lifecycle callbacks do nothing.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle

class StartStopTracker : Application.ActivityLifecycleCallbacks {
    var startedCount = 0
    var startCallback: (() -> Unit)? = null
    var stopCallback: (() -> Unit)? = null

    override fun onActivityStarted(activity: Activity) {
        // The check comes before the increment, so only the first start from zero triggers the
        // callback.
        if (startedCount == 0) {
            startCallback?.invoke()
        }
        startedCount++
    }
    override fun onActivityStopped(activity: Activity) {
        // The pre-decrement makes the check see the new count, so the callback runs when the last
        // started activity stops.
        if (--startedCount == 0) {
            stopCallback?.invoke()
        }
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
