package app.account

import android.content.Intent
import com.evmenex.mystock.activities.pojo.acctsummary.ActSummaryData
import com.evmenex.mystock.activities.ui.account.AccountSummaryActivity

/**
 * Summary extras setter for details intent.
 * Adds all necessary data to intent for details screen.
 * 
 * @property summaryInfo The selected summary item
 * @property activity The activity containing context data
 */
class SummaryExtrasWriter(
    private val summaryInfo: ActSummaryData,
    private val activity: AccountSummaryActivity
) : (Intent) -> Unit {
    
    /**
     * Branch and client codes are read from the summary activity when this runs, not from the
     * summary item.
     */
    override fun invoke(intent: Intent) {
        intent.putExtra("ACCT_SUMMARY_INFO", summaryInfo)
        intent.putExtra("BRANCH_CODE", activity.branchCode)
        intent.putExtra("CLIENT_CODE", activity.clientCode)
    }
}
