/*
 * Holds a device's ID, name and UUID, which Gson binds from the DeviceID, DeviceName and UUID JSON
 * keys.
 */
package com.evmenex.mystock.activities.pojo.device

import com.google.gson.annotations.SerializedName

class DeviceInfo {

    @SerializedName("DeviceID")
    var deviceId: String? = null

    @SerializedName("DeviceName")
    var deviceName: String? = null

    @SerializedName("UUID")
    var UUID: String? = null
}
