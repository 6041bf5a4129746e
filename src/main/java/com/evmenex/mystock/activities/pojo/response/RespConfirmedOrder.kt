package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.ConfirmOrder
import q5.b_2

class RespConfirmedOrder : RespBase() {

    /**
     * One ConfirmOrder object under "data", not a list.
     */
    @b_2("data")
    var confirmedOrder: ConfirmOrder? = null
}
