/*
 * Handles a tapped search item by launching SearchItemLambda in the activity's coroutine scope, so
 * invoke returns at once without waiting for its work.
 */
package app.pricealert.search

import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj
import kotlinx.coroutines.launch

class SearchItemClickHandler(private val activity: PriceAlertSearchActivity) :
    Function1<SearchObj, Unit> {
    override fun invoke(searchItem: SearchObj) {
        activity.scope.launch {
            SearchItemLambda(activity, searchItem).run()
        }
    }
}
