/*
 * Holds one account summary entry (type, name and value) that Gson fills from JSON keys and that
 * can be handed between Android components as a Parcelable. All three values stay nullable
 * strings.
 */
package com.evmenex.mystock.activities.pojo.acctsummary

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ActSummaryData() : Parcelable {

    @SerializedName("SummaryType")
    var summaryType: String? = null

    @SerializedName("SummaryName")
    var summaryName: String? = null

    @SerializedName("Value")
    var value: String? = null

    /**
     * Reads the fields in the same order that writeToParcel writes them. Reordering either side
     * would put values into the wrong properties.
     */
    constructor(parcel: Parcel) : this() {
        summaryType = parcel.readString()
        summaryName = parcel.readString()
        value = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(summaryType)
        parcel.writeString(summaryName)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        // Zero, because no file descriptors are written into the parcel.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActSummaryData> {
        override fun createFromParcel(parcel: Parcel): ActSummaryData {
            return ActSummaryData(parcel)
        }

        override fun newArray(size: Int): Array<ActSummaryData?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }
}
