/*
 * Click handler that opens SearchActivity from the given MainActivity.
 */
package mapping

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.ui.search.SearchActivity

class SearchClickListener(val activity: MainActivity) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        val intent = Intent(activity, SearchActivity::class.java)
        LaunchSearchIntent.invoke(intent)
        // Passing -1 as the request code means no result comes back through onActivityResult.
        activity.startActivityForResult(intent, -1)
    }
}
