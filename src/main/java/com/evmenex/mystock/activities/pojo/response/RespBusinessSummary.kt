/*
 * Adds to the shared flag and message a list of business summary entries read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.businesssummary.BusinessSummary
import com.google.gson.annotations.SerializedName

class RespBusinessSummary : RespBase() {

    @SerializedName("data")
    var businessSummary: List<BusinessSummary>? = null
}
