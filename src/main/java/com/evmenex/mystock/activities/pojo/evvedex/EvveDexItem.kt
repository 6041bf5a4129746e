/*
 * Holds one Gson-decoded entry, with each annotated field filled from the JSON key that its
 * annotation names.
 */
package com.evmenex.mystock.activities.pojo.evvedex

import com.google.gson.annotations.SerializedName

class EvveDexItem {
    @SerializedName("DivYear")
    var div: String? = null
    @SerializedName("Exchange")
    var exchange: String? = null
    @SerializedName("StkCode")
    var stkCode: String? = null
    @SerializedName("StkName")
    var stkName: String? = null
    /**
     * Has no annotation, so decoding never sets it; it stays -1 until assigned.
     */
    var stkIndex : Int = -1
}
