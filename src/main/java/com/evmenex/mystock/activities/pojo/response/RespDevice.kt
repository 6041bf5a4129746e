/*
 * Adds to the shared flag and message a list of device records read from data.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.device.DeviceInfo
import com.google.gson.annotations.SerializedName

class RespDevice : RespBase() {

    @SerializedName("data")
    var  deviceList:List<DeviceInfo>? = null
}
