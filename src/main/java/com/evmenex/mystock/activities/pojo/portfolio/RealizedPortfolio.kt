/*
 * Models one stock's realized profit or loss. Gson fills the annotated fields from JSON keys,
 * while the formatted and trend fields carry no key annotation. The object moves between Android
 * components as a Parcelable: writeToParcel flattens it and the Parcel constructor rebuilds it.
 */
package com.evmenex.mystock.activities.pojo.portfolio

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RealizedPortfolio() : Parcelable {

    @SerializedName("StockCode")
    var stockCode: String? = null

    @SerializedName("StockSName")
    var stockName: String? = null

    @SerializedName("SoldQty")
    var soldQty : Int = 0

    @SerializedName("AvgBuyPrice")
    var avgPrice: String? = null

    @SerializedName("AvgSellPrice")
    var sellingPrice: String? = null

    @SerializedName("RealizedPL")
    var realizedPL: String? = null

    var formattedQty: String? = null

    var plValTrend: Int = 0

    var formattedRealizedPLValue: String? = null

    /**
     * Defaults to -1 until assigned; it is parceled, so the value survives a round trip.
     */
    var stockIndex : Int = -1

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        stockCode = parcel.readString()
        stockName = parcel.readString()
        soldQty = parcel.readInt()
        avgPrice = parcel.readString()
        sellingPrice  = parcel.readString()
        realizedPL  = parcel.readString()
        formattedQty  = parcel.readString()
        plValTrend  = parcel.readInt()
        formattedRealizedPLValue  = parcel.readString()
        stockIndex  = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockCode)
        parcel.writeString(stockName)
        parcel.writeInt(soldQty)
        parcel.writeString(avgPrice)
        parcel.writeString(sellingPrice)
        parcel.writeString(realizedPL)
        parcel.writeString(formattedQty)
        parcel.writeInt(plValTrend)
        parcel.writeString(formattedRealizedPLValue)
        parcel.writeInt(stockIndex)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the CREATOR name to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<RealizedPortfolio> {
        override fun createFromParcel(parcel: Parcel): RealizedPortfolio {
            return RealizedPortfolio(parcel)
        }

        override fun newArray(size: Int): Array<RealizedPortfolio?> {
            return arrayOfNulls(size)
        }
    }


}
