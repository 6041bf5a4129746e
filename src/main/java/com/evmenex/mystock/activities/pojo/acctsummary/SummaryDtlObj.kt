package com.evmenex.mystock.activities.pojo.acctsummary

import q5.b_2

class SummaryDtlObj {

    @b_2("SettleDate")
    var settleDate: String? = null

    @b_2("ContractDate")
    var contractDate: String? = null

    @b_2("StockCode")
    var stockCode: String? = null

    @b_2("StockName")
    var stockName: String? = null

    /**
     * Quantity, price and both amounts are strings. Parse them before any arithmetic, and expect
     * null.
     */
    @b_2("Quantity")
    var quantity: String? = null

    @b_2("Price")
    var price: String? = null

    @b_2("Amount")
    var amount: String? = null

    @b_2("OSAmount")
    var osAmount: String? = null
}
