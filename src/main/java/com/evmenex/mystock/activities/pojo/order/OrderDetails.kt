/*
 * Carries one order's details as 23 nullable strings, filled from JSON by Gson and passed between
 * Android components as a Parcelable. Only details has an explicit JSON key, so the other
 * properties map through Gson's naming policy. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, and CREATOR uses that constructor to rebuild instances, so
 * the property list and both methods must change together.
 */
package com.evmenex.mystock.activities.pojo.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Implements Parcelable.
 */
class OrderDetails : Parcelable {
    /**
     * Filled from the JSON key "Content" rather than "details".
     */
    @SerializedName("Content") var details: String? = null
    var clientCode: String? = null
    /**
     * Numeric values such as price and quantity are kept as text, so this class does no number
     * parsing or validation.
     */
    var price: String? = null
    var quantity: String? = null
    var date: String? = null
    var time: String? = null
    var branchCode: String? = null
    var orderType: String? = null
    var source: String? = null
    var orderId: String? = null
    var orderDate: String? = null
    var lotSize: String? = null
    var status: String? = null

    var matchedQty: String? = null
    var reducedQty: String? = null
    var matchedAmt: String? = null
    var initialQty: String? = null
    var lastUpdateTime: String? = null
    var expiryDate: String? = null
    var validity: String? = null
    var modality: String? = null
    var stopPrice: String? = null
    var orderEntry: String? = null


    /**
     * No-argument constructor, used by the Parcel constructor through this() and available for
     * building an empty instance before setting properties.
     */
    constructor()
    /**
     * Fields are positional in a Parcel: reading one string out of step with writeToParcel, for
     * example skipping price, would put the quantity value into price and shift every later field
     * by one.
     */
    constructor(parcel: Parcel) : this() {
        details = parcel.readString()
        clientCode = parcel.readString()
        price = parcel.readString()
        quantity = parcel.readString()
        date = parcel.readString()
        time = parcel.readString()
        branchCode = parcel.readString()
        orderType = parcel.readString()
        source = parcel.readString()
        orderId = parcel.readString()
        orderDate = parcel.readString()
        lotSize = parcel.readString()
        status = parcel.readString()

        matchedQty = parcel.readString()
        reducedQty = parcel.readString()
        matchedAmt = parcel.readString()
        initialQty = parcel.readString()
        lastUpdateTime = parcel.readString()
        expiryDate = parcel.readString()
        validity = parcel.readString()
        modality = parcel.readString()
        stopPrice = parcel.readString()
        orderEntry = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(details)
        parcel.writeString(clientCode)
        parcel.writeString(price)
        parcel.writeString(quantity)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeString(branchCode)
        parcel.writeString(orderType)
        parcel.writeString(source)
        parcel.writeString(orderId)
        parcel.writeString(orderDate)
        parcel.writeString(lotSize)
        parcel.writeString(status)

        parcel.writeString(matchedQty)
        parcel.writeString(reducedQty)
        parcel.writeString(matchedAmt)
        parcel.writeString(initialQty)
        parcel.writeString(lastUpdateTime)
        parcel.writeString(expiryDate)
        parcel.writeString(validity)
        parcel.writeString(modality)
        parcel.writeString(stopPrice)
        parcel.writeString(orderEntry)
    }

    /**
     * Returns 0 because only strings are written and no file descriptors need special handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderDetails> {
        override fun createFromParcel(parcel: Parcel): OrderDetails {
            return OrderDetails(parcel)
        }

        override fun newArray(size: Int): Array<OrderDetails?> {
            return arrayOfNulls(size)
        }
    }


}
