package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.device.DeviceInfo
import q5.b_2

class RespDevice : RespBase() {

    /**
     * A list of DeviceInfo under "data"; stays null until assigned.
     */
    @b_2("data")
    var  deviceList:List<DeviceInfo>? = null
}
