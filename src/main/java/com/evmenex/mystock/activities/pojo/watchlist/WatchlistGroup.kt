package com.evmenex.mystock.activities.pojo.watchlist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One watchlist group from getUsrFavGroup. stocks holds the group's codes joined by ",";
 * totalStocks is counted on the client and is not part of the reply.
 */
class WatchlistGroup() : Parcelable {
    @SerializedName("GroupID")
    var id: String? = null

    @SerializedName("GroupName")
    var groupName: String? = null

    @SerializedName("Stocks")
    var stocks: String? = null

    var totalStocks: Int = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        groupName = parcel.readString()
        stocks = parcel.readString()
        totalStocks = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(groupName)
        parcel.writeString(stocks)
        parcel.writeInt(totalStocks)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatchlistGroup> {
        override fun createFromParcel(parcel: Parcel): WatchlistGroup {
            return WatchlistGroup(parcel)
        }

        override fun newArray(size: Int): Array<WatchlistGroup?> {
            return arrayOfNulls(size)
        }
    }
}
