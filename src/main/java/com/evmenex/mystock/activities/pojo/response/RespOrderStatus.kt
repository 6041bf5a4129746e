package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.OrderStatus
import q5.b_2

class RespOrderStatus : RespBase() {

    @field:b_2("data")
    var orderStatus: OrderStatus? = null
}
