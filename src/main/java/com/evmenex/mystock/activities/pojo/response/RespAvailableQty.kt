package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.tradinglimit.AvailableQty
import q5.b_2

class RespAvailableQty : RespBase() {

    @field:b_2("data")
    var availableQty : AvailableQty? = null
}
