/*
 * Adds to the shared flag and message one order details object read from data.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.OrderDetails
import com.google.gson.annotations.SerializedName

class RespOSDetails : RespBase() {

    @SerializedName("data")
    var orderDetails: OrderDetails? = null
}
