package com.evmenex.mystock.activities.pojo.financial

import q5.b_2

class FinancialSummary {
    @b_2("StockCode")
    var stockCode: String? = null
    @b_2("ReportDate")
    var date: String? = null
    @b_2("ReportID")
    var reportId: String? = null
    @b_2("ReportQuarter")
    var quarter: String? = null
    /**
     * Revenue, profit, eps and the other figures are strings, so parse them before any arithmetic.
     */
    @b_2("Revenue")
    var revenue: String? = null
    @b_2("Profit")
    var profit: String? = null
    @b_2("EPS")
    var eps: String? = null
    @b_2("NTAB")
    var ntab: String? = null
    @b_2("QoQValue")
    var qoqValue: String? = null
    @b_2("YoYValue")
    var yoyValue: String? = null
}
