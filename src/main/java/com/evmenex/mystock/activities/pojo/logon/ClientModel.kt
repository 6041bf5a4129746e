/*
 * Carries one client account from the logon JSON and lets Android pass it between components as a
 * Parcelable. Gson fills the nine nullable String fields. writeToParcel flattens them in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.evmenex.mystock.activities.pojo.logon

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ClientModel() : Parcelable {

    @SerializedName("ClientCode")
    var clientCode: String? = null

    @SerializedName("ClientType")
    var clientType: String? = null

    @SerializedName("ClientName")
    var clientName: String? = null

    @SerializedName("CompanyCode")
    var companyCode: String? = null

    @SerializedName("GTD")
    var GTDValidity: String? = null

    @SerializedName("ShareChk")
    var ShareChk: String? = null

    @SerializedName("AvailLmt")
    var availableLimit: String? = null

    @SerializedName("AvailTrustDue")
    var availableTrustDue: String? = null

    @SerializedName("AcctType")
    var accType: String? = null

    /**
     * Writes all nine fields as strings, nulls included. A new field must be added here and in the
     * Parcel constructor at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientCode)
        parcel.writeString(clientType)
        parcel.writeString(clientName)
        parcel.writeString(companyCode)
        parcel.writeString(GTDValidity)
        parcel.writeString(ShareChk)
        parcel.writeString(availableLimit)
        parcel.writeString(availableTrustDue)
        parcel.writeString(accType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it. LogonData also passes this
     * companion to createTypedArrayList to rebuild its client list.
     */
    companion object CREATOR : Parcelable.Creator<ClientModel> {
        override fun createFromParcel(parcel: Parcel): ClientModel {
            return ClientModel(parcel)
        }

        override fun newArray(size: Int): Array<ClientModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any mismatch shifts every
     * later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        clientCode = parcel.readString()
        clientType = parcel.readString()
        clientName = parcel.readString()
        companyCode = parcel.readString()
        GTDValidity = parcel.readString()
        ShareChk = parcel.readString()
        availableLimit = parcel.readString()
        availableTrustDue = parcel.readString()
        accType = parcel.readString()
    }

}
