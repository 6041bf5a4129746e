package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.ModifyOrder
import q5.b_2

class RespOrderModification : RespBase() {

    @field:b_2("data")
    var modifyOrder: ModifyOrder? = null
}
