package com.evmenex.mystock.activities.pojo.businesssummary

import q5.b_2

class BusinessSummary() {

    /**
     * A single nullable field. Null means no statement has been assigned.
     */
    @b_2("SummaryStatement")
    var summaryStatement: String? = null
}
