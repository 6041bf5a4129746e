/*
 * Gson target pairing an Info string with the SummaryDtlObj rows read from the Value key.
 */
package com.evmenex.mystock.activities.pojo.acctsummary

import com.google.gson.annotations.SerializedName

class AcctSummaryDtl {

    @SerializedName("Info")
    var info: String? = null

    @SerializedName("Value")
    var summaryDtlList: List<SummaryDtlObj>? = null
}
