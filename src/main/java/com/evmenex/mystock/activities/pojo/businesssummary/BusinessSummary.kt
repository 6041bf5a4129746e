/*
 * Gson target holding a single statement string read from the SummaryStatement key.
 */
package com.evmenex.mystock.activities.pojo.businesssummary

import com.google.gson.annotations.SerializedName

class BusinessSummary() {

    @SerializedName("SummaryStatement")
    var summaryStatement: String? = null
}
