/*
 * A suspend function object that parses a JSON array string into a list of strings with Gson; the
 * scope argument is not used.
 */
package app.search

import com.google.gson.Gson
import app.reflect2.TypeToken
import kotlinx.coroutines.CoroutineScope

class HistorySearchResultsFunction(private val query: String) : suspend (CoroutineScope) -> List<String> {
    override suspend fun invoke(scope: CoroutineScope): List<String> {
        return Gson().fromJson(query, object : TypeToken<List<String>?>() {}.type)
    }
}
