/*
 * Wraps the list of FinancialSummary entries found under the JSON "Financial" key.
 */
package com.evmenex.mystock.activities.pojo.financial

import com.google.gson.annotations.SerializedName

class FinancialObj {
    @SerializedName("Financial")
    var financialSummary: MutableList<FinancialSummary>? = null
}
