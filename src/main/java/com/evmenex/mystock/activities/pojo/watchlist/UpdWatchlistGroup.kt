package com.evmenex.mystock.activities.pojo.watchlist

import com.google.gson.annotations.SerializedName

/**
 * The group named in an updUsrFavGroup reply.
 */
class UpdWatchlistGroup {
    @SerializedName("GroupID")
    var id: String? = null

    @SerializedName("GroupName")
    var groupName: String? = null
}
