/*
 * Pairs a message id with an integer read status and passes the pair between components through a
 * Parcel.
 */
package com.evmenex.mystock.activities.pojo.message

import android.os.Parcel
import android.os.Parcelable

class MsgReadStatus() : Parcelable {
    var msgId:String?=null
    var readStatus:Int=0

    /**
     * Must read msgId first and then readStatus, matching writeToParcel; reading the Int first
     * would take it from the string's bytes.
     */
    constructor(parcel: Parcel) : this() {
        msgId = parcel.readString()
        readStatus = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msgId)
        parcel.writeInt(readStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MsgReadStatus> {
        override fun createFromParcel(parcel: Parcel): MsgReadStatus {
            return MsgReadStatus(parcel)
        }

        override fun newArray(size: Int): Array<MsgReadStatus?> {
            return arrayOfNulls(size)
        }
    }
}
