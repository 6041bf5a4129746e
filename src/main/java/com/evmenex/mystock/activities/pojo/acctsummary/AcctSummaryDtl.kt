package com.evmenex.mystock.activities.pojo.acctsummary

import q5.b_2

class AcctSummaryDtl {

    @b_2("Info")
    var info: String? = null

    /**
     * Stays null until assigned, so callers must handle null as well as an empty list.
     */
    @b_2("Value")
    var summaryDtlList: List<SummaryDtlObj>? = null
}
