/*
 * Handles a tap on a search result inside the activity's coroutine scope. When the activity has a
 * watchlist group, it adds the stock to that group through the API and stops there. Otherwise it
 * saves the stock code in the search history on the IO dispatcher, then opens the stock screen for
 * results with a valid index.
 */
package app.search

import android.content.Intent
import androidx.constraintlayout.core.state.DispatchListener
import app.calculator.CallbackHandler
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import app.format.IntegerConverter
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.search.SearchActivity
import com.evmenex.mystock.activities.ui.stock.StockActivity
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class SearchItemClickHandler(private val activity: SearchActivity) : (SearchObj) -> Unit {
    override fun invoke(searchItem: SearchObj) {
        activity.scope.launch {
            // Watchlist search op
            if (!activity.watchlistGroup.isNullOrEmpty()) {
                // Without logon data or a user id, the tap is dropped silently, before any loading
                // indicator appears.
                val logonData = WebSocketManager.logonData ?: return@launch
                val userId = logonData.userId ?: return@launch
    
                activity.showLoading()
                val api = ApiFactory.createApi(activity)
                val config = String.format(Locale.US, "BM.%s", searchItem.stockCode)
                val group = activity.getString(R.string.folder)
                
                if (config.isNotEmpty() && !activity.watchlistGroup.isNullOrEmpty()) {
                    activity.selectedStock = searchItem.stockCode
                    // The request is made only when a CompositeDisposable exists to hold the
                    // subscription. subscribeOn runs the call on the IO scheduler, observeOn
                    // delivers results on the main thread, and failures are retried through
                    // RetryWhenFunction.
                    activity.compositeDisposable?.let { composite ->
                        val observable = api.updateWatchlistStock(group, userId, "A", activity.watchlistGroup!!, config)
                            .observeOn(AndroidSchedulers.mainThread())
                            .retryWhen(RetryWhenFunction(3, 30L))
                            .subscribeOn(Schedulers.io())
                            
                        composite.add(
                            observable.subscribe(DispatchListener(activity, 12), CallbackHandler(activity, 10))
                        )
                    }
                }
                // Watchlist taps end here, so no history entry is written and no screen is opened.
                return@launch
            }
    
            // Regular Search operation
            withContext(activity.scope.coroutineContext + Dispatchers.IO) {
                try {
                    // Runs on Dispatchers.IO because commit writes the preferences synchronously.
                    val prefs = IntegerConverter.preferences
                    val query = prefs.getString("search_history", "")
                    if (query.isNullOrEmpty()) {
                        val jsonArray = JsonArray()
                        jsonArray.add(searchItem.stockCode)
                        val editor = prefs.edit()
                        editor.putString("search_history", jsonArray.toString())
                        editor.commit()
                    } else {
                        // Gson builds List targets as ArrayList, and this cast relies on that so
                        // the list can be edited in place.
                        val searchKeywords = activity.getHistorySearchResults(query) as ArrayList<String>
                        val stockCode = searchItem.stockCode
                        // A code that is already in the history stays where it is and is not moved
                        // to the front.
                        if (stockCode != null && !searchKeywords.contains(stockCode)) {
                            searchKeywords.add(0, stockCode)
                            // The list is capped at ten, newest first: with ten saved codes,
                            // inserting an eleventh at index 0 drops the oldest from the end.
                            if (searchKeywords.size > 10) {
                                searchKeywords.removeLast()
                            }
                            val updatedKeyword = Gson().toJson(searchKeywords)
                            val editor = prefs.edit()
                            editor.putString("search_history", updatedKeyword)
                            editor.commit()
                        }
                    }
                } catch (e: JsonParseException) {
                    e.printStackTrace()
                }
            }
    
            // A stkIndex of -1 marks a result with no stock to open; the negative request code
            // means no result is returned to the activity.
            if (searchItem.stkIndex != -1) {
                val intent = Intent(activity, StockActivity::class.java).apply {
                    putExtra("STOCK_INDEX", searchItem.stkIndex)
                    putExtra("STOCK_CODE", searchItem.stockCode)
                    putExtra("STOCK_NAME", searchItem.stockName)
                }
                activity.startActivityForResult(intent, -1)
            }
        }
    }
}
