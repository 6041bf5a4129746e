/*
 * Adds a brokerage list from the data key, with a private setter so other code can only read it.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.calculator.Brokerage
import com.google.gson.annotations.SerializedName

class RespBrokerage : RespBase() {

    @SerializedName("data")
    var brokerageList: List<Brokerage>? = null
        private set
}
