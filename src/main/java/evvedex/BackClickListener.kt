package evvedex

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.evvedex.EvveDexActivity

class BackClickListener(
    private val activity: EvveDexActivity
) : DebouncedClickListener() {
    /**
     * Finishes the hosting EvveDexActivity. The debounced listener handles the tap.
     */
    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
