package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.acctsummary.AcctSummaryDtl
import q5.b_2

class RespAcctSummaryDtl : RespBase() {

    @field:b_2("data")
    var acctSummaryDtl: AcctSummaryDtl? = null
}
