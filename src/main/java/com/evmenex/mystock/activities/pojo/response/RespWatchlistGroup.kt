/*
 * Response type whose JSON "data" array Gson decodes into a WatchlistGroup list, which stays null
 * if the key is missing.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup
import com.google.gson.annotations.SerializedName

class RespWatchlistGroup: RespBase() {
    @field:SerializedName("data")
    var watchlistGroup: List<WatchlistGroup>? = null
}
