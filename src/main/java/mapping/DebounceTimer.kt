/*
 * Waits one second after start, then passes the editable's current text to the callback.
 */
package mapping

import android.os.CountDownTimer
import android.text.Editable

class DebounceTimer(private val callback: (String) -> Unit, private val editable: Editable?) : CountDownTimer(1000, 1500) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        callback(editable.toString())
    }
}
