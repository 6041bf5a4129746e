/*
 * Counts down thirty seconds, then calls handleTimeout on the activity only if its isTimerActive
 * flag is set at that moment.
 */
package mapping

import android.os.CountDownTimer
import com.evmenex.mystock.activities.MainActivity

class IdleTimer(val activity: MainActivity) :
    CountDownTimer(30000, 1000) {
    override fun onFinish() {
        if (activity.isTimerActive) {
            activity.handleTimeout()
        }
    }

    override fun onTick(millisUntilFinished: Long) {}
}
