package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.price_alert.PriceAlert
import q5.b_2

class RespPriceAlert : RespBase() {

    @field:b_2("data")
    var priceAlertList: List<PriceAlert>? = null

}
