/*
 * Routes a debounced click to the search activity's onBackPressed.
 */
package app.search

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.search.SearchActivity

class BackClickListener(private val activity: SearchActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.onBackPressed()
    }
}
