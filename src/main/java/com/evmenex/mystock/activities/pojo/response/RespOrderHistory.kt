package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.OrderHistory
import q5.b_2

class RespOrderHistory : RespBase(){

    /**
     * A list under "data"; null and empty are separate states to check.
     */
    @b_2("data")
    var orderHistoryList: List<OrderHistory>? = null
}
