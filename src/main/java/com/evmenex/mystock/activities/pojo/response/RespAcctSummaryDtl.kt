/*
 * Adds to the shared flag and message a single account summary detail object read from the data
 * key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.acctsummary.AcctSummaryDtl
import com.google.gson.annotations.SerializedName

class RespAcctSummaryDtl : RespBase() {

    @field:SerializedName("data")
    var acctSummaryDtl: AcctSummaryDtl? = null
}
