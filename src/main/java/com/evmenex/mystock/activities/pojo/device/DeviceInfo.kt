package com.evmenex.mystock.activities.pojo.device

import q5.b_2

class DeviceInfo {

    @b_2("DeviceID")
    var deviceId: String? = null

    @b_2("DeviceName")
    var deviceName: String? = null

    /**
     * The property name is upper-case UUID, spelled the same as its key.
     */
    @b_2("UUID")
    var UUID: String? = null
}
