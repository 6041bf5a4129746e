/*
 * Represents one order-history row: Gson fills nine properties from snake_case JSON keys, and the
 * object travels between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same ten strings in the same order, which CREATOR relies on when
 * rebuilding an instance.
 */
package com.evmenex.mystock.activities.pojo.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Entity class for Order History.
 */
class OrderHistory(): Parcelable {
    @SerializedName("order_date") var orderDate: String?= null
    @SerializedName("stock_code") var stockCode: String?= null
    @SerializedName("stock_name") var stockName: String? = null
    @SerializedName("order_type") var orderType: String? = null
    @SerializedName("order_price") var orderPrice: String? = null
    @SerializedName("order_qty") var orderQty: String? = null
    @SerializedName("match_qty") var matchedQty: String? = null
    @SerializedName("modality") var modality: String? = null
    @SerializedName("status") var status: String? = null
    /**
     * Has no JSON key annotation, unlike the fields above, yet it is still written to and read
     * from the Parcel, last in order.
     */
    var date: String? = null

    /**
     * Reads ten strings in write order, so a new field must be added at the same position in both
     * this constructor and writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        orderDate = parcel.readString()
        stockCode = parcel.readString()
        stockName = parcel.readString()
        orderType = parcel.readString()
        orderPrice = parcel.readString()
        orderQty = parcel.readString()
        matchedQty = parcel.readString()
        modality = parcel.readString()
        status = parcel.readString()
        date = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderDate)
        parcel.writeString(stockCode)
        parcel.writeString(stockName)
        parcel.writeString(orderType)
        parcel.writeString(orderPrice)
        parcel.writeString(orderQty)
        parcel.writeString(matchedQty)
        parcel.writeString(modality)
        parcel.writeString(status)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android runtime finds it as the class's static CREATOR field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<OrderHistory> {
        override fun createFromParcel(parcel: Parcel): OrderHistory {
            return OrderHistory(parcel)
        }

        override fun newArray(size: Int): Array<OrderHistory?> {
            return arrayOfNulls(size)
        }
    }


}
