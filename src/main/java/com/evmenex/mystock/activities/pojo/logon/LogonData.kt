/*
 * Holds the logon response, made up of session and market settings from the JSON plus the list of
 * ClientModel accounts, and carries it across Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must stay in lockstep: the strings in one order, then the client list
 * through ClientModel's CREATOR, then userId and tradingKey.
 */
package com.evmenex.mystock.activities.pojo.logon

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LogonData() : Parcelable {

    @SerializedName("LoginFlag")
    var loginFlag: String? = null

    @SerializedName("LoginMessage")
    var loginMessage: String? = null

    @SerializedName("NextTradingDay")
    var nextTradingDay: String? = null

    @SerializedName("SSIDTimeOut")
    var ssidTimeout: String? = null

    @SerializedName("AllowGTDFlag")
    var allowGTD: String? = null

    @SerializedName("SSID")
    var ssid: String? = null

    @SerializedName("MarketDepthLevel")
    var mktDepthLevel: String? = null

    @SerializedName("SMISWSDomain")
    var wsDomain: String? = null

    @SerializedName("BursaNewsDomain")
    var newsDomain: String? = null

    @SerializedName("LastLoginDateTime")
    var lastLoginDateTime: String? = null

    @SerializedName("RetainPassFlag")
    var retainPass: String? = null

    @SerializedName("Client")
    var clientList: MutableList<ClientModel>? =null

    /**
     * The userId, tradingKey and enc fields have no JSON key annotation. userId and tradingKey are
     * parceled but enc is not, so enc is null after a parcel round trip.
     */
    var userId: String? = null

    var tradingKey: String? = null

    var enc: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loginFlag)
        parcel.writeString(loginMessage)
        // ssidTimeout is written before nextTradingDay, unlike the declaration order, and the
        // constructor reads them in this same swapped order.
        parcel.writeString(ssidTimeout)
        parcel.writeString(nextTradingDay)
        parcel.writeString(allowGTD)
        parcel.writeString(ssid)
        parcel.writeString(mktDepthLevel)
        parcel.writeString(wsDomain)
        parcel.writeString(newsDomain)
        parcel.writeString(lastLoginDateTime)
        parcel.writeString(retainPass)
        // A null list is written as a count of -1, which createTypedArrayList turns back into null
        // rather than an empty list.
        parcel.writeTypedList(clientList)
        parcel.writeString(userId)
        parcel.writeString(tradingKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogonData> {
        override fun createFromParcel(parcel: Parcel): LogonData {
            return LogonData(parcel)
        }

        override fun newArray(size: Int): Array<LogonData?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        loginFlag = parcel.readString()
        loginMessage = parcel.readString()
        ssidTimeout = parcel.readString()
        nextTradingDay = parcel.readString()
        allowGTD = parcel.readString()
        ssid = parcel.readString()
        mktDepthLevel = parcel.readString()
        wsDomain = parcel.readString()
        newsDomain = parcel.readString()
        lastLoginDateTime = parcel.readString()
        retainPass = parcel.readString()
        // Rebuilds each entry with ClientModel's companion CREATOR, matching the writeTypedList
        // call in writeToParcel.
        clientList = parcel.createTypedArrayList(ClientModel)
        userId = parcel.readString()
        tradingKey = parcel.readString()
    }

}
