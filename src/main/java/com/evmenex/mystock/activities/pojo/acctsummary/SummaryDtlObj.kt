/*
 * Gson target for one detail row of an account summary: dates, stock, quantity, price, amount and
 * OS amount. Every field, the numeric ones included, is a nullable String, so callers must parse
 * it and check for null before doing arithmetic.
 */
package com.evmenex.mystock.activities.pojo.acctsummary

import com.google.gson.annotations.SerializedName

class SummaryDtlObj {

    @SerializedName("SettleDate")
    var settleDate: String? = null

    @SerializedName("ContractDate")
    var contractDate: String? = null

    @SerializedName("StockCode")
    var stockCode: String? = null

    @SerializedName("StockName")
    var stockName: String? = null

    @SerializedName("Quantity")
    var quantity: String? = null

    @SerializedName("Price")
    var price: String? = null

    @SerializedName("Amount")
    var amount: String? = null

    @SerializedName("OSAmount")
    var osAmount: String? = null
}
