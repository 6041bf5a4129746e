/*
 * Adds to the shared flag and message a list of financial objects read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.financial.FinancialObj
import com.google.gson.annotations.SerializedName

class RespFinancial : RespBase() {
    @SerializedName("data")
    var financialSummaryList: List<FinancialObj>? = null
}
