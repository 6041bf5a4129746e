package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.OrderDetails
import q5.b_2

class RespOSDetails : RespBase() {

    /**
     * One OrderDetails object under "data"; null until assigned.
     */
    @b_2("data")
    var orderDetails: OrderDetails? = null
}
