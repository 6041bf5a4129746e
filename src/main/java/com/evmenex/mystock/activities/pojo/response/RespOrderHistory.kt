/*
 * Adds to the shared flag and message a list of order history entries read from data.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.OrderHistory
import com.google.gson.annotations.SerializedName

class RespOrderHistory : RespBase(){

    @SerializedName("data")
    var orderHistoryList: List<OrderHistory>? = null
}
