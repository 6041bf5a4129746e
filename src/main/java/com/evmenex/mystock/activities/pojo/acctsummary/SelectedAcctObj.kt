/*
 * Plain holder for one account's client code, client name and branch code.
 */
package com.evmenex.mystock.activities.pojo.acctsummary

class SelectedAcctObj() {

    var clientCode: String? = null
    var clientName: String? = null
    var branchCode: String? = null
}
