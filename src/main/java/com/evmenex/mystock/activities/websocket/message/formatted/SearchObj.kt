/*
 * Carries one stock's search-result fields and makes them Parcelable so instances can travel
 * between Android components in an Intent or Bundle.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

import android.os.Parcel
import android.os.Parcelable

class SearchObj() : Parcelable {
    var stkIndex:Int = -1
    var stockCode: String? = null
    var stockName: String? = null
    var lastDone: String? = null
    var change: String? = null
    var changePer: String? = null
    var trend: Int = 0

    /**
     * Write order is the format: the Parcel constructor reads the same seven values with matching
     * types in this exact sequence, so a new field must go into both at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stkIndex)
        parcel.writeString(stockCode)
        parcel.writeString(stockName)
        parcel.writeString(lastDone)
        parcel.writeString(change)
        parcel.writeString(changePer)
        parcel.writeInt(trend)
    }

    constructor(parcel: Parcel) : this() {
        stkIndex = parcel.readInt()
        stockCode = parcel.readString()
        stockName = parcel.readString()
        lastDone = parcel.readString()
        change = parcel.readString()
        changePer = parcel.readString()
        trend = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the name Android looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<SearchObj> {
        override fun createFromParcel(parcel: Parcel): SearchObj {
            return SearchObj(parcel)
        }

        override fun newArray(size: Int): Array<SearchObj?> {
            return arrayOfNulls(size)
        }
    }
}
