/*
 * Acts as an intent setup function that stores the given search item under "SEARCH_ITEM".
 */
package app.stock

import android.content.Intent
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj

class SearchItemLaunchAction(private val searchItem: SearchObj) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("SEARCH_ITEM", searchItem)
    }
}
