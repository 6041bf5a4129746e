package com.evmenex.mystock.activities.pojo.jallatix

import q5.b_2

class ContractNote {

    @b_2("Date")
    var date: String? = null

    /**
     * The link key here is ContractUrl, while MonthlyStatement uses SettlementURL.
     */
    @b_2("ContractUrl")
    var url: String? = null
}
