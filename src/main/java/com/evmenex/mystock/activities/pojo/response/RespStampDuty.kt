/*
 * Adds a stamp duty list from the data key, with a private setter so other code can only read it.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.calculator.StampDuty
import com.google.gson.annotations.SerializedName

class RespStampDuty : RespBase() {

    @SerializedName("data")
    var stampDutyList: List<StampDuty>? = null
        private set
}
