/*
 * Response type extending RespBase; Gson decodes the JSON "data" object into an UpdWatchlistGroup,
 * which stays null when the key is absent.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.watchlist.UpdWatchlistGroup
import com.google.gson.annotations.SerializedName

class RespUpdWatchlistGroup : RespBase() {
    @field:SerializedName("data")
    var updWatchlistGroup: UpdWatchlistGroup? = null
}
