package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.calculator.Brokerage
import q5.b_2

class RespBrokerage : RespBase() {

    /**
     * Private setter, so code outside this class cannot replace the list.
     */
    @b_2("data")
    var brokerageList: List<Brokerage>? = null
        private set
}
