/*
 * Carries a set of string and integer values between Android components by flattening them into a
 * Parcel. writeToParcel writes the fields in a fixed order, the Parcel constructor reads them back
 * in that same order, and CREATOR lets Android rebuild single instances and arrays.
 */
package com.evmenex.mystock.activities.pojo.tradedetail

import android.os.Parcel
import android.os.Parcelable

class TransactionItem() : Parcelable {
    var time : String? = null
    var price : String? = null
    var change : String? = null
    var quantity : String? = null
    var sequence : Int = 0
    var trend : Int = 0
    var hour : Int = 0
    var minute: Int = 0
    var seconds: Int = 0
    var type : String? = null
    var qtyInt : Int = 0

    /**
     * Reads must match writeToParcel's order and types exactly; moving or adding a field on only
     * one side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        time = parcel.readString()
        price = parcel.readString()
        change = parcel.readString()
        quantity = parcel.readString()
        sequence = parcel.readInt()
        trend = parcel.readInt()
        hour = parcel.readInt()
        minute = parcel.readInt()
        seconds = parcel.readInt()
        type = parcel.readString()
        qtyInt = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(time)
        parcel.writeString(price)
        parcel.writeString(change)
        parcel.writeString(quantity)
        parcel.writeInt(sequence)
        parcel.writeInt(trend)
        parcel.writeInt(hour)
        parcel.writeInt(minute)
        parcel.writeInt(seconds)
        parcel.writeString(type)
        parcel.writeInt(qtyInt)
    }

    /**
     * 0 means the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR produces the static field that Android's Parcelable machinery
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<TransactionItem> {
        override fun createFromParcel(parcel: Parcel): TransactionItem {
            return TransactionItem(parcel)
        }

        override fun newArray(size: Int): Array<TransactionItem?> {
            return arrayOfNulls(size)
        }
    }
}
