package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.watchlist.UpdWatchlistGroup
import q5.b_2

/**
 * Declares only the payload; other response members come from RespBase.
 */
class RespUpdWatchlistGroup : RespBase() {
    /**
     * The field: target places the "data" key on the backing field.
     */
    @field:b_2("data")
    var updWatchlistGroup: UpdWatchlistGroup? = null
}
