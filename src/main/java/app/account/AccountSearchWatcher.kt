package app.account

import android.text.Editable
import android.text.TextWatcher
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity

/**
 * Search text watcher for filtering account list.
 * Delegates search logic to AccountFilter class.
 * 
 * @param activity The activity containing the adapter
 */
class AccountSearchWatcher(private val activity: AccountSelectionActivity) : TextWatcher {
    
    private var accountFilter: AccountFilter? = null

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    
    /**
     * Reuses one AccountFilter per adapter across keystrokes. Nothing is filtered until the activity's
     * adapter exists.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        activity.accountAdapter?.let { adapter ->
            if (accountFilter?.adapter !== adapter) {
                accountFilter = AccountFilter(adapter)
            }
            accountFilter?.filter(charSequence)
        }
    }
    
    override fun afterTextChanged(editable: Editable?) {}
}
