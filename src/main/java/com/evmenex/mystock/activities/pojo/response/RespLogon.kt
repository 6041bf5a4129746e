/*
 * Adds to the shared flag and message one logon data object read from data.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.logon.LogonData
import com.google.gson.annotations.SerializedName

class RespLogon : RespBase() {
    @SerializedName("data")
    var logonData:  LogonData? = null
}
