/*
 * Carries one stock's buy and sell queues plus their total quantities, and makes them Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order: index, buy list, sell list,
 * buy total, sell total.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

import android.os.Parcel
import android.os.Parcelable
import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem

class MarketDepthObj() : Parcelable {

    /**
     * Defaults to -1 when not set.
     */
    var stockIndex = -1
    var buyQueueList: List<QueueItem>? = null
    var sellQueueList: List<QueueItem>? = null
    var totalBuyQty: String? = null
    var totalSellQty: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stockIndex)
        parcel.writeTypedList(buyQueueList)
        parcel.writeTypedList(sellQueueList)
        parcel.writeString(totalBuyQty)
        parcel.writeString(totalSellQty)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        stockIndex = parcel.readInt()
        // createTypedArrayList rebuilds each QueueItem through QueueItem.CREATOR. A null list
        // written by writeTypedList reads back as null, not as an empty list.
        buyQueueList = parcel.createTypedArrayList(QueueItem.CREATOR)
        sellQueueList = parcel.createTypedArrayList(QueueItem.CREATOR)
        totalBuyQty = parcel.readString()
        totalSellQty = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<MarketDepthObj> {
        override fun createFromParcel(parcel: Parcel): MarketDepthObj {
            return MarketDepthObj(parcel)
        }

        override fun newArray(size: Int): Array<MarketDepthObj?> {
            return arrayOfNulls(size)
        }
    }
}
