/*
 * Adds to the shared flag and message a list of monthly statements read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.jallatix.MonthlyStatement
import com.google.gson.annotations.SerializedName

class RespMonthlyStatement : RespBase(){

    @SerializedName("data")
    var  statementList:List<MonthlyStatement>? = null
}
