/*
 * Receives changed search text, trims surrounding whitespace and passes it to the activity's
 * search.
 */
package app.pricealert.search

import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity

class SearchTextHandler(val activity: PriceAlertSearchActivity) : Function1<String, Unit> {

    override fun invoke(it: String) {
        val searchText = it.trim()
        activity.performSearch(searchText)
    }
}
