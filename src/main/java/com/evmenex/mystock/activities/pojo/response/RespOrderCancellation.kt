package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.CancelOrder
import q5.b_2

class RespOrderCancellation : RespBase(){

    @field:b_2("data")
    var cancelOrder: CancelOrder? = null
}
