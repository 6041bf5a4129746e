package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.tradinglimit.TradingLimit
import q5.b_2

class RespAvailTradingLimit : RespBase() {

    @field:b_2("data")
    var respTradingLimit: TradingLimit? = null

}
