/*
 * Holds one financial report row for a stock as Gson binds it from JSON. Every figure, including
 * revenue, profit, EPS and the QoQ and YoY values, stays a nullable String, so any arithmetic
 * needs parsing first, and a missing key leaves null.
 */
package com.evmenex.mystock.activities.pojo.financial

import com.google.gson.annotations.SerializedName

class FinancialSummary {
    @SerializedName("StockCode")
    var stockCode: String? = null
    @SerializedName("ReportDate")
    var date: String? = null
    @SerializedName("ReportID")
    var reportId: String? = null
    @SerializedName("ReportQuarter")
    var quarter: String? = null
    @SerializedName("Revenue")
    var revenue: String? = null
    @SerializedName("Profit")
    var profit: String? = null
    @SerializedName("EPS")
    var eps: String? = null
    @SerializedName("NTAB")
    var ntab: String? = null
    @SerializedName("QoQValue")
    var qoqValue: String? = null
    @SerializedName("YoYValue")
    var yoyValue: String? = null
}
