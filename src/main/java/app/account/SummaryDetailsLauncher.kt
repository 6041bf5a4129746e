package app.account

import android.app.Activity
import android.content.Intent
import com.evmenex.mystock.activities.pojo.acctsummary.ActSummaryData
import com.evmenex.mystock.activities.ui.account.AccountSummaryActivity
import com.evmenex.mystock.activities.ui.account.AcctSummaryDetailsActivity

/**
 * Details screen launcher for account summary.
 * Launches detailed report for selected summary type.
 * 
 * @param activity The activity starting the details screen
 */
class SummaryDetailsLauncher(private val activity: AccountSummaryActivity) :
    (ActSummaryData) -> Unit {
    
    /**
     * Items with a null or empty summary type open nothing, because the details list picks which
     * fields to show by that type.
     */
    override fun invoke(clickedItem: ActSummaryData) {
        val summaryType = clickedItem.summaryType ?: return
        if (summaryType.isEmpty()) return
        
        val detailsIntent = Intent(activity, AcctSummaryDetailsActivity::class.java)
        val extrasWriter = SummaryExtrasWriter(clickedItem, activity)
        extrasWriter.invoke(detailsIntent)
        
        activity.startActivityForResult(detailsIntent, Activity.RESULT_OK)
    }
}
