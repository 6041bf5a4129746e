package app.account

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.account.AcctSummaryDetailsActivity

/**
 * Account summary details cancel listener.
 * Closes the details screen and returns to summary screen.
 * 
 * @param activity The activity to close
 */
class DetailsCancelListener(private val activity: AcctSummaryDetailsActivity) : DebouncedClickListener() {
    
    /**
     * Finishes the details screen without setting a result.
     */
    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
