package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.jallatix.MonthlyStatement
import q5.b_2

class RespMonthlyStatement : RespBase(){

    /**
     * A list of MonthlyStatement under "data"; null until assigned.
     */
    @b_2("data")
    var  statementList:List<MonthlyStatement>? = null
}
