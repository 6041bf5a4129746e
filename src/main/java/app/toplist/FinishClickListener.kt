package app.toplist

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.toplist.TopListActivity

/**
 * Click listener that finishes the top list activity.
 */
class FinishClickListener(
    private val activity: TopListActivity
) : DebouncedClickListener() {
    /**
     * Closes the hosting TopListActivity; the debounced base class decides which clicks get here.
     */
    override fun onSafeClick(view: View) {
        activity.finish()
    }
}
