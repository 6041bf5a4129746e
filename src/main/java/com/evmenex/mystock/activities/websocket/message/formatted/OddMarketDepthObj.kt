/*
 * Parcelable depth snapshot with the same layout as MarketDepthObj plus a trailing queueChange
 * Int. The Parcel constructor mirrors writeToParcel step for step, reading both queue lists before
 * the two total strings.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

import android.os.Parcel
import android.os.Parcelable
import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem

class OddMarketDepthObj() : Parcelable {

    var stockIndex = -1

    var buyQueueList: List<QueueItem>? = null
    var sellQueueList: List<QueueItem>? = null

    var totalBuyQty: String? = null
    var totalSellQty: String? = null

    /**
     * Written last, so it must stay the final read in the Parcel constructor.
     */
    var queueChange = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stockIndex)
        parcel.writeTypedList(buyQueueList)
        parcel.writeTypedList(sellQueueList)
        parcel.writeString(totalBuyQty)
        parcel.writeString(totalSellQty)
        parcel.writeInt(queueChange)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        stockIndex = parcel.readInt()
        // Each list is rebuilt element by element with QueueItem.CREATOR. A null list reads back
        // as null, so callers must still handle null after unparcelling.
        buyQueueList = parcel.createTypedArrayList(QueueItem.CREATOR)
        sellQueueList = parcel.createTypedArrayList(QueueItem.CREATOR)
        totalBuyQty = parcel.readString()
        totalSellQty = parcel.readString()
        queueChange = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<OddMarketDepthObj> {
        override fun createFromParcel(parcel: Parcel): OddMarketDepthObj {
            return OddMarketDepthObj(parcel)
        }

        override fun newArray(size: Int): Array<OddMarketDepthObj?> {
            return arrayOfNulls(size)
        }
    }

}
