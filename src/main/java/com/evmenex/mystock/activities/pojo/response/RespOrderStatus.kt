/*
 * Adds to the shared flag and message one order status object read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.OrderStatus
import com.google.gson.annotations.SerializedName

class RespOrderStatus : RespBase() {

    @field:SerializedName("data")
    var orderStatus: OrderStatus? = null
}
