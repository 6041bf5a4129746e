/*
 * Holds the fee settings for the calculator: stamp duty minimum, value and cap; clearing fee and
 * its cap; two minimum brokerage figures; and a GST brokerage fee. Gson fills it from JSON keys,
 * and Parcelable lets it move between Android components. Every value is a nullable String, so
 * callers must parse it and handle null before using it in a calculation.
 */
package com.evmenex.mystock.activities.pojo.calculator

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class StampDuty() : Parcelable {

    @SerializedName("StampDutyMin")
    var stampDutyMin: String? = null

    @SerializedName("StampDutyValue")
    var stampDutyValue: String? = null

    @SerializedName("MaxStampDuty")
    var maxStampDuty: String? = null

    @SerializedName("ClearingFee")
    var clearingFee: String? = null

    @SerializedName("MaxClearingFee")
    var maxClearingFee: String? = null

    /**
     * Mapped from the MinBrokerageNormal key. The property name drops the Normal suffix, unlike
     * minBrokerageOther.
     */
    @SerializedName("MinBrokerageNormal")
    var minBrokerage: String? = null

    @SerializedName("MinBrokerageOther")
    var minBrokerageOther: String? = null

    @SerializedName("GSTBrokerageFee")
    var gstBrokerageFee: String? = null

    /**
     * Eight reads in the same order as the eight writes in writeToParcel. A new field must be
     * added at the same position in both methods, or every value after it shifts into the wrong
     * property.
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
     * Zero, because the parcel holds only strings and no file descriptors.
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
