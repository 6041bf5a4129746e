/*
 * Pairs a statement date with the URL that Gson reads from the SettlementURL key.
 */
package com.evmenex.mystock.activities.pojo.jallatix

import com.google.gson.annotations.SerializedName

class MonthlyStatement {

    @SerializedName("Date")
    var date: String? = null

    @SerializedName("SettlementURL")
    var url: String? = null
}
