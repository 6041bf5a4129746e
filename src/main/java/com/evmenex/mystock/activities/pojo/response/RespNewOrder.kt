package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.NewOrder
import q5.b_2

class RespNewOrder : RespBase(){

    /**
     * One NewOrder object under "data", not a list.
     */
    @b_2("data")
    var newOrder: NewOrder? = null
}
