/*
 * Holds one market summary and makes it Parcelable so Android can marshal it. writeToParcel writes
 * sectorCode, then twelve nullable strings, then six Ints. The Parcel constructor reads them back
 * in exactly that sequence, and the CREATOR companion is what Android calls to rebuild an
 * instance.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

import android.os.Parcel
import android.os.Parcelable

class DBMktSummaryObj() : Parcelable {

    var sectorCode = 0
    var mktName: String? = null
    var stksUp: String? = null
    var stksDown: String? = null
    var stksUnchged: String? = null
    var stksUntrade: String? = null
    var stksSuspended: String? = null
    var totalVolume: String? = null
    var totalValue: String? = null
    var buyRate: String? = null
    var buyRateInt = 0
    var marketCap: String? = null
    var transaction: String? = null
    var counter: String? = null

    var stksUpInt = 0
    var stksDownInt = 0
    var stksUnchgedInt = 0
    var stksUntradeInt = 0
    var stksSuspendedInt = 0

    /**
     * This order is the whole wire format, since a Parcel carries no field names. Adding or moving
     * a write without the same change in the Parcel constructor shifts every later read onto the
     * wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sectorCode)
        parcel.writeString(mktName)
        parcel.writeString(stksUp)
        parcel.writeString(stksDown)
        parcel.writeString(stksUnchged)
        parcel.writeString(stksUntrade)
        parcel.writeString(stksSuspended)
        parcel.writeString(totalVolume)
        parcel.writeString(totalValue)
        parcel.writeString(buyRate)
        parcel.writeString(marketCap)
        parcel.writeString(transaction)
        parcel.writeString(counter)

        // buyRateInt is declared among the strings but written after all of them; the reader
        // follows this position, not declaration order.
        parcel.writeInt(buyRateInt)
        parcel.writeInt(stksUpInt)
        parcel.writeInt(stksDownInt)
        parcel.writeInt(stksUnchgedInt)
        parcel.writeInt(stksUntradeInt)
        parcel.writeInt(stksSuspendedInt)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        sectorCode = parcel.readInt()
        mktName = parcel.readString()
        stksUp = parcel.readString()
        stksDown = parcel.readString()
        stksUnchged = parcel.readString()
        stksUntrade = parcel.readString()
        stksSuspended = parcel.readString()
        totalVolume = parcel.readString()
        totalValue = parcel.readString()
        buyRate = parcel.readString()
        marketCap = parcel.readString()
        transaction = parcel.readString()
        counter = parcel.readString()
        // read in the same order as writeToParcel writes
        buyRateInt = parcel.readInt()
        stksUpInt = parcel.readInt()
        stksDownInt = parcel.readInt()
        stksUnchgedInt = parcel.readInt()
        stksUntradeInt = parcel.readInt()
        stksSuspendedInt = parcel.readInt()
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling this type.
     */
    companion object CREATOR : Parcelable.Creator<DBMktSummaryObj> {
        override fun createFromParcel(parcel: Parcel): DBMktSummaryObj {
            return DBMktSummaryObj(parcel)
        }

        /**
         * Returns an all-null array for the framework to fill.
         */
        override fun newArray(size: Int): Array<DBMktSummaryObj?> {
            return arrayOfNulls(size)
        }
    }
}
