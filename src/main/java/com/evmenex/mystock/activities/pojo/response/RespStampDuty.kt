package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.calculator.StampDuty
import q5.b_2

class RespStampDuty : RespBase() {

    /**
     * Private setter, so only this class can assign the list.
     */
    @b_2("data")
    var stampDutyList: List<StampDuty>? = null
        private set
}
