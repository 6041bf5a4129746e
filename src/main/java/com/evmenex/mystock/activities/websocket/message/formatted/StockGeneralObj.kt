/*
 * Carries general descriptive and price-range data for one stock and makes it Parcelable so it can
 * pass between Android components. Most values are nullable Strings. Some also have numeric
 * fields, such as shareIssuedLong and the *Int fields, and nothing in this class keeps those in
 * step with their String counterparts. writeToParcel and the Parcel constructor are a matched
 * pair. Both handle the same 34 fields in the same order and with the same types. If they drift
 * apart, every later field is read out of position.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

import android.os.Parcel
import android.os.Parcelable

class StockGeneralObj() : Parcelable {
    var stockIndex: Int = -1
    var stockLongName: String? = null
    var sectorName: String? = null
    var subSectorName: String? = null
    var lotSize: Int = 0
    var sectorCode: Int = 0
    var theoreticalOpenPrice: String? = null
    var ftWeekHigh:String? = null
    var ftWeekLow:String? = null
    var oneMonthHigh:String? = null
    var oneMonthLow:String? = null
    var oneWeekHigh:String? = null
    var oneWeekLow:String? = null
    var shareIssued:String? = null
    var syariah:Boolean = false
    var entitlement:String? = null
    var stockStatus:String? = null
    var open:String? = null
    var alertIndicator:String? = null
    var shareIssuedLong:Long = 0L
    var ftWeekHighDate: String? = null
    var ftWeekLowDate: String? = null
    var oneMonthHighDate: String? = null
    var oneMonthLowDate: String? = null
    var oneWeekHighDate: String? = null
    var oneWeekLowDate: String? = null
    //trend
    var openTrend: Int = 0
    var topTrend: Int = 0
    var ftWeekHighInt: Int = 0
    var ftWeekLowInt: Int = 0
    var oneMonthHighInt: Int = 0
    var oneMonthLowInt: Int = 0
    var oneWeekHighInt: Int = 0
    var oneWeekLowInt: Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stockIndex)
        parcel.writeString(stockLongName)
        parcel.writeString(sectorName)
        parcel.writeString(subSectorName)
        parcel.writeInt(lotSize)
        parcel.writeInt(sectorCode)
        parcel.writeString(theoreticalOpenPrice)
        parcel.writeString(ftWeekHigh)
        parcel.writeString(ftWeekLow)
        parcel.writeString(oneMonthHigh)
        parcel.writeString(oneMonthLow)
        parcel.writeString(oneWeekHigh)
        parcel.writeString(oneWeekLow)
        parcel.writeString(shareIssued)
        // This Boolean goes out as a single byte, 1 for true and 0 for false, and the constructor
        // decodes it from that byte.
        parcel.writeByte(if (syariah) 1 else 0)
        parcel.writeString(entitlement)
        parcel.writeString(stockStatus)
        parcel.writeString(open)
        parcel.writeString(alertIndicator)
        // Written as a long, so the read side must use readLong at this same spot; reading it as
        // an Int would misalign every field after it.
        parcel.writeLong(shareIssuedLong)
        parcel.writeString(ftWeekHighDate)
        parcel.writeString(ftWeekLowDate)
        parcel.writeString(oneMonthHighDate)
        parcel.writeString(oneMonthLowDate)
        parcel.writeString(oneWeekHighDate)
        parcel.writeString(oneWeekLowDate)
        parcel.writeInt(openTrend)
        parcel.writeInt(topTrend)
        parcel.writeInt(ftWeekHighInt)
        parcel.writeInt(ftWeekLowInt)
        parcel.writeInt(oneMonthHighInt)
        parcel.writeInt(oneMonthLowInt)
        parcel.writeInt(oneWeekHighInt)
        parcel.writeInt(oneWeekLowInt)
    }

    /**
     * Used by CREATOR. It starts from the primary constructor's defaults, then overwrites each
     * field in the order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this() {
        stockIndex = parcel.readInt()
        stockLongName = parcel.readString()
        sectorName = parcel.readString()
        subSectorName = parcel.readString()
        lotSize = parcel.readInt()
        sectorCode = parcel.readInt()
        theoreticalOpenPrice = parcel.readString()
        ftWeekHigh = parcel.readString()
        ftWeekLow = parcel.readString()
        oneMonthHigh = parcel.readString()
        oneMonthLow = parcel.readString()
        oneWeekHigh = parcel.readString()
        oneWeekLow = parcel.readString()
        shareIssued = parcel.readString()
        // Any nonzero byte counts as true, matching the 1/0 encoding written for syariah.
        syariah = parcel.readByte() != 0.toByte()
        entitlement = parcel.readString()
        stockStatus = parcel.readString()
        open = parcel.readString()
        alertIndicator = parcel.readString()
        shareIssuedLong = parcel.readLong()
        ftWeekHighDate = parcel.readString()
        ftWeekLowDate = parcel.readString()
        oneMonthHighDate = parcel.readString()
        oneMonthLowDate = parcel.readString()
        oneWeekHighDate = parcel.readString()
        oneWeekLowDate = parcel.readString()
        openTrend = parcel.readInt()
        topTrend = parcel.readInt()
        ftWeekHighInt = parcel.readInt()
        ftWeekLowInt = parcel.readInt()
        oneMonthHighInt = parcel.readInt()
        oneMonthLowInt = parcel.readInt()
        oneWeekHighInt = parcel.readInt()
        oneWeekLowInt = parcel.readInt()
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when unparceling. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an all-null array for typed array reads.
     */
    companion object CREATOR : Parcelable.Creator<StockGeneralObj> {
        override fun createFromParcel(parcel: Parcel): StockGeneralObj {
            return StockGeneralObj(parcel)
        }

        override fun newArray(size: Int): Array<StockGeneralObj?> {
            return arrayOfNulls(size)
        }
    }
}
