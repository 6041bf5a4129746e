/*
 * Adds to the shared flag and message a list of entitlement data entries read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.entitlement.EntitlementData
import com.google.gson.annotations.SerializedName

class RespEntitlement : RespBase() {

    @SerializedName("data")
    var  entitlementData:List<EntitlementData>? = null
}
