/*
 * Records a selected stock code at the front of the stored search history, kept as a JSON array
 * string in shared preferences under search_history. An empty or missing history starts a new
 * one-element array; otherwise the existing list is read through the activity, the code is
 * prepended if not already present, and the list is written back.
 */
package app.pricealert.search

import app.format.IntegerConverter
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonSyntaxException

class SaveSearchResultsLambda(
    private val searchItem: SearchObj,
    private val activity: PriceAlertSearchActivity
) {
    suspend fun run() {
        val searchHistoryJson = IntegerConverter.preferences.getString("search_history", "")
        if (searchHistoryJson.isNullOrEmpty()) {
            val newHistoryList = JsonArray()
            newHistoryList.add(searchItem.stockCode)
            val updatedHistoryJson = newHistoryList.toString()
            val editor = IntegerConverter.preferences.edit()
            editor.putString("search_history", updatedHistoryJson)
            editor.commit()
        } else {
            try {
                val currentHistoryList = activity.fetchSearchResults(searchHistoryJson)
                val newStockCode = searchItem.stockCode

                // A null code or one already in the list leaves the stored history untouched.
                if (newStockCode != null && !currentHistoryList.contains(newStockCode)) {
                    // Newest entries come first: with 10 codes stored, the insert gives 11 and the
                    // last one is removed, leaving 10.
                    currentHistoryList.add(0, newStockCode)
                    // keep only the 10 most recent searches
                    if (currentHistoryList.size > 10) currentHistoryList.removeAt(
                        currentHistoryList.size - 1
                    )

                    val updatedHistoryJson = Gson().toJson(currentHistoryList)
                    val editor = IntegerConverter.preferences.edit()
                    editor.putString("search_history", updatedHistoryJson)
                    editor.commit()
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
    }
}
