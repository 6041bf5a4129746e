/*
 * Carries one message, which Gson fills from the JSON keys named in @SerializedName, and passes it
 * between components through a Parcel.
 */
package com.evmenex.mystock.activities.pojo.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MessageInfo()  : Parcelable {
    @SerializedName("msg_title")
    var title:String?=null
    @SerializedName("msg_detail")
    var details:String?=null
    @SerializedName("msg_dateTime")
    var dateTime:String?=null
    @SerializedName("msg_id")
    var msgId:String?=null
    var date:String?=null
    var time:String?=null

    /**
     * Reads the six strings in the order writeToParcel writes them; null strings come back as
     * null.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        details = parcel.readString()
        dateTime = parcel.readString()
        msgId = parcel.readString()
        date = parcel.readString()
        time = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(details)
        parcel.writeString(dateTime)
        parcel.writeString(msgId)
        parcel.writeString(date)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageInfo> {
        override fun createFromParcel(parcel: Parcel): MessageInfo {
            return MessageInfo(parcel)
        }

        override fun newArray(size: Int): Array<MessageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
