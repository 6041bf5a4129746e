package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup
import q5.b_2

class RespWatchlistGroup: RespBase() {
    /**
     * Stays null until assigned, so callers must handle a missing list.
     */
    @field:b_2("data")
    var watchlistGroup: List<WatchlistGroup>? = null
}
