package com.evmenex.mystock.activities.pojo.watchlist

/**
 * A change of a group's stocks, shared with the open watchlist pages: action "A" adds, "D"
 * removes. With no groupId, the stocks go to every group in groupList; with a groupId, "A" adds
 * selectedStock alone.
 */
class WatchlistStkAction {
    var action: String? = null
    var groupId: String? = null
    var groupList: List<String>? = null
    var stockList: List<String>? = null
    var selectedStock: String? = null
}
