package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.logon.LogonData
import q5.b_2

class RespLogon : RespBase() {
    /**
     * One LogonData object under "data"; null until assigned.
     */
    @b_2("data")
    var logonData:  LogonData? = null
}
