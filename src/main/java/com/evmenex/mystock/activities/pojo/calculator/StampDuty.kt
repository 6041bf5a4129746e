package com.evmenex.mystock.activities.pojo.calculator

import android.os.Parcel
import android.os.Parcelable

import q5.b_2

class StampDuty() : Parcelable {

    @b_2("StampDutyMin")
    var stampDutyMin: String? = null

    @b_2("StampDutyValue")
    var stampDutyValue: String? = null

    @b_2("MaxStampDuty")
    var maxStampDuty: String? = null

    @b_2("ClearingFee")
    var clearingFee: String? = null

    @b_2("MaxClearingFee")
    var maxClearingFee: String? = null

    /**
     * The property names differ from the annotated keys here, as with minBrokerage for
     * MinBrokerageNormal. Search by both.
     */
    @b_2("MinBrokerageNormal")
    var minBrokerage: String? = null

    @b_2("MinBrokerageOther")
    var minBrokerageOther: String? = null

    @b_2("GSTBrokerageFee")
    var gstBrokerageFee: String? = null

    /**
     * Eight strings are read in the exact order writeToParcel writes them. Adding, removing or
     * moving a field on one side only shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        stampDutyMin = parcel.readString()
        stampDutyValue = parcel.readString()
        maxStampDuty = parcel.readString()
        clearingFee = parcel.readString()
        maxClearingFee = parcel.readString()
        minBrokerage = parcel.readString()
        minBrokerageOther = parcel.readString()
        gstBrokerageFee = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stampDutyMin)
        parcel.writeString(stampDutyValue)
        parcel.writeString(maxStampDuty)
        parcel.writeString(clearingFee)
        parcel.writeString(maxClearingFee)
        parcel.writeString(minBrokerage)
        parcel.writeString(minBrokerageOther)
        parcel.writeString(gstBrokerageFee)
    }

    /**
     * Zero, since only strings are written and there are no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StampDuty> {
        override fun createFromParcel(parcel: Parcel): StampDuty {
            return StampDuty(parcel)
        }

        override fun newArray(size: Int): Array<StampDuty?> {
            return arrayOfNulls(size)
        }
    }


}
