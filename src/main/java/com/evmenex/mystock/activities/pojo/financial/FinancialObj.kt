package com.evmenex.mystock.activities.pojo.financial

import q5.b_2

class FinancialObj {
    /**
     * The list stays null until assigned, so callers must handle both null and empty.
     */
    @b_2("Financial")
    var financialSummary: MutableList<FinancialSummary>? = null
}
