/*
 * Adds to the shared flag and message a list of account summary entries read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.acctsummary.ActSummaryData
import com.google.gson.annotations.SerializedName

class RespAcctSummary : RespBase(){

    @field:SerializedName("data")
    var  accSummaryData:List<ActSummaryData>? = null

}
