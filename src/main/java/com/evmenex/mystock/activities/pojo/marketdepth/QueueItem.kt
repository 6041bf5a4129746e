/*
 * Holds one price queue row, keeping each value both as text and as a number, and passes it
 * between Android components through a Parcel. The parcel constructor and writeToParcel must list
 * the fields in the same order.
 */
package com.evmenex.mystock.activities.pojo.marketdepth

import android.os.Parcel
import android.os.Parcelable

class QueueItem()  : Parcelable {

    var price:String?=null
    var priceInt:Int=0
    var quantity:String?=null
    var quantityLong:Long=0
    var totalTransactions:String?=null
    var totalTransInt:Int=0
    var trend:Int =0
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side would shift every later value.
     */
    constructor(parcel: Parcel) : this() {
        price = parcel.readString()
        priceInt = parcel.readInt()
        quantity = parcel.readString()
        quantityLong = parcel.readLong()
        totalTransactions = parcel.readString()
        totalTransInt = parcel.readInt()
        trend = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeInt(priceInt)
        parcel.writeString(quantity)
        parcel.writeLong(quantityLong)
        parcel.writeString(totalTransactions)
        parcel.writeInt(totalTransInt)
        parcel.writeInt(trend)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QueueItem> {
        override fun createFromParcel(parcel: Parcel): QueueItem {
            return QueueItem(parcel)
        }

        override fun newArray(size: Int): Array<QueueItem?> {
            return arrayOfNulls(size)
        }
    }

}
