package com.evmenex.mystock.activities.pojo.entitlement

import q5.b_2

class EntitlementData {

    @b_2("EntitlementTitle")
    var title: String? = null

    @b_2("ExDate")
    var expiredDate: String? = null

    @b_2("PayDate")
    var payDate: String? = null

    @b_2("URL")
    var url: String? = null

    /**
     * These two have no key annotation, unlike expiredDate (ExDate) and payDate.
     */
    var displayExDate: String? = null
    var displayPayDate: String? = null
}
