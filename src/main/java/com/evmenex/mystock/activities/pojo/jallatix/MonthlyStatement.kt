package com.evmenex.mystock.activities.pojo.jallatix

import q5.b_2

class MonthlyStatement {

    @b_2("Date")
    var date: String? = null

    /**
     * The link key here is SettlementURL, not ContractUrl as in ContractNote.
     */
    @b_2("SettlementURL")
    var url: String? = null
}
