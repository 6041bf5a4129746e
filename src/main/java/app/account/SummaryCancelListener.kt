package app.account

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.account.AccountSummaryActivity

/**
 * Account summary cancel listener.
 * Closes the summary screen.
 * 
 * @param activity The activity to close
 */
class SummaryCancelListener(private val activity: AccountSummaryActivity) : DebouncedClickListener() {
    
    /**
     * Closes the summary screen without setting a result.
     */
    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
