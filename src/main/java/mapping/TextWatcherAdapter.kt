/*
 * Debounces text input: each edit cancels the pending timer and starts a new DebounceTimer, so the
 * callback fires only once typing pauses for one second.
 */
package mapping

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher

class TextWatcherAdapter(val callback: (String) -> Unit) : TextWatcher {
    var timer: CountDownTimer? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        timer?.cancel()
        timer = DebounceTimer(callback, s).start()
    }
}
