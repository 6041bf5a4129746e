package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.entitlement.EntitlementData
import q5.b_2

class RespEntitlement : RespBase() {

    /**
     * A list under "data", though the name is singular.
     */
    @b_2("data")
    var  entitlementData:List<EntitlementData>? = null
}
