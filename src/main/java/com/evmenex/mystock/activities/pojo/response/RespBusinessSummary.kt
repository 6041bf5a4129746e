package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.businesssummary.BusinessSummary
import q5.b_2

class RespBusinessSummary : RespBase() {

    /**
     * A list under "data", null until assigned, even though the name is singular.
     */
    @b_2("data")
    var businessSummary: List<BusinessSummary>? = null
}
