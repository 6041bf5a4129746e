/*
 * Holds an entitlement's title, ex-date, pay date and URL from JSON. The displayExDate and
 * displayPayDate fields have no key annotation and are kept apart from the raw dates.
 */
package com.evmenex.mystock.activities.pojo.entitlement

import com.google.gson.annotations.SerializedName

class EntitlementData {

    @SerializedName("EntitlementTitle")
    var title: String? = null

    @SerializedName("ExDate")
    var expiredDate: String? = null

    @SerializedName("PayDate")
    var payDate: String? = null

    @SerializedName("URL")
    var url: String? = null

    var displayExDate: String? = null
    var displayPayDate: String? = null
}
