package com.evmenex.mystock.activities.pojo.watchlist

/**
 * A change of the group list shared with the watchlist screen; action "A" adds the group
 * groupId named groupName.
 */
class WatchlistGroupAction {
    var action: String? = null
    var groupId: String? = null
    var groupName: String? = null
}
