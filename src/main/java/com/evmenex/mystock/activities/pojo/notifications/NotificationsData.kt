/*
 * Holds six nullable notification strings that Gson fills from JSON keys and that Android passes
 * between components as a Parcelable. writeToParcel and the Parcel constructor are a matched pair:
 * they write and read the same six strings in the same order, and CREATOR rebuilds an instance
 * through that constructor.
 */
package com.evmenex.mystock.activities.pojo.notifications

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Implements Parcelable.
 */
class NotificationsData(): Parcelable {
    @SerializedName("TradeDone") var tradeDone: String? = null
    @SerializedName("PortfolioAnn") var pfAnnouncement: String? = null
    @SerializedName("IPO") var ipoListing: String? = null
    @SerializedName("GeneralAnn") var generalAnnouncement: String? = null
    @SerializedName("PriceAlert") var priceAlert: String? = null
    /**
     * Filled from the JSON key "Order", not from a key that matches the property name.
     */
    @SerializedName("Order") var forceSellingDue: String? = null

    /**
     * Reads by position, so this order must mirror writeToParcel exactly; a null written there
     * reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        tradeDone = parcel.readString()
        pfAnnouncement = parcel.readString()
        ipoListing = parcel.readString()
        generalAnnouncement = parcel.readString()
        priceAlert = parcel.readString()
        forceSellingDue = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tradeDone)
        parcel.writeString(pfAnnouncement)
        parcel.writeString(ipoListing)
        parcel.writeString(generalAnnouncement)
        parcel.writeString(priceAlert)
        parcel.writeString(forceSellingDue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationsData> {
        override fun createFromParcel(parcel: Parcel): NotificationsData {
            return NotificationsData(parcel)
        }

        override fun newArray(size: Int): Array<NotificationsData?> {
            return arrayOfNulls(size)
        }
    }


}
