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
    
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    
    /**
     * Creates a new AccountFilter on every keystroke. Nothing is filtered until the activity's
     * adapter exists.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        activity.accountAdapter?.let { adapter ->
            AccountFilter(adapter).filter(charSequence)
        }
    }
    
    override fun afterTextChanged(editable: Editable?) {}
}
