package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.acctsummary.ActSummaryData
import q5.b_2

class RespAcctSummary : RespBase(){

    @field:b_2("data")
    var  accSummaryData:List<ActSummaryData>? = null

}
