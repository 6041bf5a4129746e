package app.market.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * The keyboard's search action on the research field searches as the search button does.
 */
class SearchEditorActionListener(private val fragment: ResearchFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ResearchSearchClickListener(fragment).onSafeClick(v)
            return true
        }
        return false
    }
}
