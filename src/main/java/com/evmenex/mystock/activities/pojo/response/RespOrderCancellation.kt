/*
 * Adds to the shared flag and message one cancel order object read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.CancelOrder
import com.google.gson.annotations.SerializedName

class RespOrderCancellation : RespBase(){

    @field:SerializedName("data")
    var cancelOrder: CancelOrder? = null
}
