/*
 * Holds one price alert read by Gson from JSON, with every field a nullable string, and lets it
 * travel between Android components through a Parcel.
 */
package com.evmenex.mystock.activities.pojo.price_alert

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PriceAlert() : Parcelable {
    @SerializedName("AlertID")
    var id: String? = null

    @SerializedName("StockCode")
    var stockCode: String? = null

    @SerializedName("StockShortName")
    var stockName: String? = null

    @SerializedName("ConditionType")
    var condType: String? = null

    @SerializedName("ConditionValue")
    var condValue: String? = null

    @SerializedName("AlertStatus")
    var status: String? = null

    @SerializedName("LastTriggerTime")
    var triggerTime: String? = null

    /**
     * Reads the seven strings in the same order writeToParcel writes them; changing one order
     * without the other would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        stockCode = parcel.readString()
        stockName = parcel.readString()
        condType = parcel.readString()
        condValue = parcel.readString()
        status = parcel.readString()
        triggerTime = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(stockCode)
        parcel.writeString(stockName)
        parcel.writeString(condType)
        parcel.writeString(condValue)
        parcel.writeString(status)
        parcel.writeString(triggerTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR so the Android Parcelable framework can find it to rebuild single
     * alerts and arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<PriceAlert> {
        override fun createFromParcel(parcel: Parcel): PriceAlert {
            return PriceAlert(parcel)
        }

        override fun newArray(size: Int): Array<PriceAlert?> {
            return arrayOfNulls(size)
        }
    }
}
