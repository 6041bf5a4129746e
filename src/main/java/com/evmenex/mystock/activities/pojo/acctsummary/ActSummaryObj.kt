/*
 * Plain holder for a name/value row, with a flag saying whether the row can expand.
 */
package com.evmenex.mystock.activities.pojo.acctsummary

class ActSummaryObj() {

    var name: String? = null
    var value: String? = null
    var expandable: Boolean = false
}
