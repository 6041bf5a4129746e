/*
 * Holds the content of one order-status entry as 23 nullable strings and lets Android pass it
 * between components as a Parcelable. No property carries a JSON key annotation, so values are set
 * through the public properties. writeToParcel and the Parcel constructor must list the fields in
 * identical order, and CREATOR rebuilds instances through that constructor.
 */
package com.evmenex.mystock.activities.pojo.order

import android.os.Parcel
import android.os.Parcelable

/**
 * Entity class to populate the content of OrderStatus.
 * Implements Parcelable.
 */
class OrderStatusItem(): Parcelable {
    var orderStatusKey: String? = null
    var placeOrderDate: String? = null
    var lastUpdateDate: String? = null
    /**
     * Dates and times are split across placeOrderDate, lastUpdateDate, time, entryTime and
     * lastUpdateTime, all kept as unparsed text.
     */
    var time: String? = null
    var entryTime: String? = null
    var lastUpdateTime: String? = null
    var orderType: String? = null
    var stockCode: String? = null
    var stockName: String? = null
    var sector: String? = null
    var quantity: String? = null
    /**
     * Quantities, amounts and prices are strings, so a caller must parse them before comparing or
     * summing.
     */
    var matchedQty: String? = null
    var matchedAmt: String? = null
    var lotSize: String? = null
    var reference: String? = null
    var price: String? = null
    var status: String? = null
    var statusDesc: String? = null
    var statusType: String? = null
    var reducibleQty: String? = null
    var stopLimit: String? = null
    var modality: String? = null
    var orderEntry: String? = null

    /**
     * Reads the 23 strings by position: if writeToParcel gained a field after price, status would
     * read that value, each later field would shift by one, and the last written value,
     * orderEntry, would be left unread.
     */
    constructor(parcel: Parcel) : this() {
        orderStatusKey = parcel.readString()
        placeOrderDate = parcel.readString()
        lastUpdateDate = parcel.readString()
        time = parcel.readString()
        entryTime = parcel.readString()
        lastUpdateTime = parcel.readString()
        orderType = parcel.readString()
        stockCode = parcel.readString()
        stockName = parcel.readString()
        sector = parcel.readString()
        quantity = parcel.readString()
        matchedQty = parcel.readString()
        matchedAmt = parcel.readString()
        lotSize = parcel.readString()
        reference = parcel.readString()
        price = parcel.readString()
        status = parcel.readString()
        statusDesc = parcel.readString()
        statusType = parcel.readString()
        reducibleQty = parcel.readString()
        stopLimit = parcel.readString()
        modality = parcel.readString()
        orderEntry = parcel.readString()
    }

    /**
     * Writes each string with writeString, which accepts null, so unset properties come back as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderStatusKey)
        parcel.writeString(placeOrderDate)
        parcel.writeString(lastUpdateDate)
        parcel.writeString(time)
        parcel.writeString(entryTime)
        parcel.writeString(lastUpdateTime)
        parcel.writeString(orderType)
        parcel.writeString(stockCode)
        parcel.writeString(stockName)
        parcel.writeString(sector)
        parcel.writeString(quantity)
        parcel.writeString(matchedQty)
        parcel.writeString(matchedAmt)
        parcel.writeString(lotSize)
        parcel.writeString(reference)
        parcel.writeString(price)
        parcel.writeString(status)
        parcel.writeString(statusDesc)
        parcel.writeString(statusType)
        parcel.writeString(reducibleQty)
        parcel.writeString(stopLimit)
        parcel.writeString(modality)
        parcel.writeString(orderEntry)
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderStatusItem> {
        override fun createFromParcel(parcel: Parcel): OrderStatusItem {
            return OrderStatusItem(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework fills when
         * unparcelling typed arrays.
         */
        override fun newArray(size: Int): Array<OrderStatusItem?> {
            return arrayOfNulls(size)
        }
    }


}
