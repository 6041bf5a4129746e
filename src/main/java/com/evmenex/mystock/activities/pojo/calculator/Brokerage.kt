/*
 * Describes one brokerage tier: an amount range, the rate that applies to it and a sequence
 * number. Gson fills it from JSON, and Parcelable lets lists of tiers move between Android
 * components. Every value stays a nullable String, so callers parse it before comparing amounts or
 * applying the rate.
 */
package com.evmenex.mystock.activities.pojo.calculator

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Brokerage() : Parcelable {

    @SerializedName("SequenceNo")
    var seqNo: String? = null

    @SerializedName("AmountFrom")
    var amtFrom: String? = null

    @SerializedName("AmountTo")
    var amtTo: String? = null

    @SerializedName("Rate")
    var rate: String? = null

    /**
     * Must read in the exact order that writeToParcel writes: seqNo, amtFrom, amtTo, rate.
     */
    constructor(parcel: Parcel) : this() {
        seqNo = parcel.readString()
        amtFrom = parcel.readString()
        amtTo = parcel.readString()
        rate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seqNo)
        parcel.writeString(amtFrom)
        parcel.writeString(amtTo)
        parcel.writeString(rate)
    }

    override fun describeContents(): Int {
        // Zero, because no file descriptors or other special objects go into the parcel.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Brokerage> {
        override fun createFromParcel(parcel: Parcel): Brokerage {
            return Brokerage(parcel)
        }

        override fun newArray(size: Int): Array<Brokerage?> {
            return arrayOfNulls(size)
        }
    }
}
