/*
 * Models one held stock's open position. Gson fills quantity, average price, unrealized profit or
 * loss and market value from JSON keys, and unannotated price, trend and formatted fields sit
 * beside them. Because the object is Parcelable, writeToParcel flattens the fields into a Parcel
 * and the Parcel constructor reads them back in the same order.
 */
package com.evmenex.mystock.activities.pojo.portfolio

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class UnrealizedPortfolio() : Parcelable {

    @SerializedName("StockCode")
    var stockCode: String? = null

    @SerializedName("StockSName")
    var stockName: String? = null

    @SerializedName("BalanceQty")
    var balQty : Int = 0

    @SerializedName("AvgBuyPrice")
    var avgPrice: String? = null

    @SerializedName("UnrealizedPL")
    var unrealizedPLValue: String? = null

    @SerializedName("UnrealizedPctg")
    var unrealizedPLPer: String? = null

    @SerializedName("MarketValue")
    var marketValue: String? = null

    /**
     * These price fields carry no SerializedName, so Gson can match them only by their Kotlin
     * names.
     */
    var avgCost: String? = null
    var toprice: String? = null
    var buyRate: String? = null
    /**
     * Int counterpart kept alongside the string buyRate; the two are parceled separately.
     */
    var buyRateInt: Int = 0
    var high: String? = null
    var low: String? = null
    var last: String? = null

    /**
     * Trend values are plain ints, and this class enforces no range on them.
     */
    var trend : Int = 0
    var lowTrend : Int = 0
    var highTrend : Int = 0
    var topTrend : Int = 0
    var plTrend : Int = 0
    var plValTrend : Int = 0

    var formattedQty: String? = null
    var formattedMktValue: String? = null
    var formattedAvgCost: String? = null
    var formattedUnrealizedPLValue: String? = null
    var formattedUnrealizedPLPer: String? = null

    var stockIndex : Int = -1

    /**
     * Reads strings and ints in the same sequence that writeToParcel writes them. readString
     * returns null where a null was written, so nullable fields round trip.
     */
    constructor(parcel: Parcel) : this() {
        stockCode = parcel.readString()
        stockName = parcel.readString()
        balQty = parcel.readInt()
        avgPrice = parcel.readString()
        unrealizedPLValue = parcel.readString()
        unrealizedPLPer = parcel.readString()
        marketValue = parcel.readString()
        avgCost = parcel.readString()
        toprice = parcel.readString()
        buyRate = parcel.readString()
        buyRateInt = parcel.readInt()
        high = parcel.readString()
        low = parcel.readString()
        last = parcel.readString()
        trend = parcel.readInt()
        lowTrend = parcel.readInt()
        highTrend = parcel.readInt()
        topTrend = parcel.readInt()
        plTrend = parcel.readInt()
        plValTrend = parcel.readInt()
        formattedQty = parcel.readString()
        formattedMktValue = parcel.readString()
        formattedAvgCost = parcel.readString()
        formattedUnrealizedPLValue = parcel.readString()
        formattedUnrealizedPLPer = parcel.readString()

    }

    /**
     * Any added field must be written here and read in the constructor at the matching position,
     * or later reads pick up the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockCode)
        parcel.writeString(stockName)
        parcel.writeInt(balQty)
        parcel.writeString(avgPrice)
        parcel.writeString(unrealizedPLValue)
        parcel.writeString(unrealizedPLPer)
        parcel.writeString(marketValue)
        parcel.writeString(avgCost)
        parcel.writeString(toprice)
        parcel.writeString(buyRate)
        parcel.writeInt(buyRateInt)
        parcel.writeString(high)
        parcel.writeString(low)
        parcel.writeString(last)
        parcel.writeInt(trend)
        parcel.writeInt(lowTrend)
        parcel.writeInt(highTrend)
        parcel.writeInt(topTrend)
        parcel.writeInt(plTrend)
        parcel.writeInt(plValTrend)
        parcel.writeString(formattedQty)
        parcel.writeString(formattedMktValue)
        parcel.writeString(formattedAvgCost)
        parcel.writeString(formattedUnrealizedPLValue)
        parcel.writeString(formattedUnrealizedPLPer)
    }

    /**
     * Returns 0 because nothing here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild instances. newArray returns arrays of nulls for the
     * caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<UnrealizedPortfolio> {
        override fun createFromParcel(parcel: Parcel): UnrealizedPortfolio {
            return UnrealizedPortfolio(parcel)
        }

        override fun newArray(size: Int): Array<UnrealizedPortfolio?> {
            return arrayOfNulls(size)
        }
    }

}
