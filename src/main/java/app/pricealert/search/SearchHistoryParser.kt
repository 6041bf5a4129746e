/*
 * Reads a JSON string into a list of strings via Gson, using the nested type token.
 */
package app.pricealert.search

import com.google.gson.Gson
import app.reflect2.TypeToken

class SearchHistoryParser(private val json: String?) {
    private class SearchHistoryTypeToken : TypeToken<List<String>>()

    fun parse(): List<String>? {
        return Gson().fromJson(json, SearchHistoryTypeToken().type)
    }
}
