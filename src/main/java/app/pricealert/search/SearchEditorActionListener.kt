/*
 * Runs a search with the trimmed input text when the keyboard's search action fires.
 */
package app.pricealert.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity

class SearchEditorActionListener(private val activity: PriceAlertSearchActivity) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch(activity.fragmentSearchAlertBinding.searchInput.text.toString().trim())
            // Returning true marks the action handled; any other action returns false so default
            // handling still applies.
            return true
        }
        return false
    }
}
