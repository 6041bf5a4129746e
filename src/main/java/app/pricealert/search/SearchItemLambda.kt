/*
 * Saves the chosen item to search history on the IO dispatcher, then opens the alert creation
 * screen with the activity's alert id and the item.
 */
package app.pricealert.search

import android.content.Intent
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchItemLambda(
    private val activity: PriceAlertSearchActivity,
    private val searchItem: SearchObj
) {
    suspend fun run() {
        // withContext suspends until the history write finishes, so the history is stored before
        // the next screen starts.
        withContext(activity.scope.coroutineContext + Dispatchers.IO) {
            SaveSearchResultsLambda(searchItem, activity).run()
        }
        val intent = Intent(activity, PriceAlertCreateActivity::class.java)
        intent.putExtra("NEW_ALERT_ID", activity.alertId)
        intent.putExtra("SEARCH_ITEM", searchItem)
        activity.launcher.launch(intent)
    }
}
