/*
 * Adds to the shared flag and message one confirmed order object read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.ConfirmOrder
import com.google.gson.annotations.SerializedName

class RespConfirmedOrder : RespBase() {

    @SerializedName("data")
    var confirmedOrder: ConfirmOrder? = null
}
