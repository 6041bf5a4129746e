package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.financial.FinancialObj
import q5.b_2

class RespFinancial : RespBase() {
    /**
     * A list of FinancialObj; callers must handle null before iterating.
     */
    @b_2("data")
    var financialSummaryList: List<FinancialObj>? = null
}
