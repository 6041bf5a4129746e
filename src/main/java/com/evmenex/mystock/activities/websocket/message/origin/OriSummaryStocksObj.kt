package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

/**
 * Every list starts null. Nothing here ties their lengths to stockCount or to each other, so check
 * both before indexing.
 */
class OriSummaryStocksObj {

    //Reference Id
    @field:b_2("66")
    var referenceId: Int = 0

    //Stock Count
    @field:b_2("229")
    var stockCount: Int = 0

    //Stock Index
    @field:b_2("1")
    var stockIndex: List<Int>? = null

    //Stock Code
    @field:b_2("2")
    var stockCode: List<String>? = null

    //Stock Name
    @field:b_2("3")
    var stockName: List<String>? = null

    //Close
    @field:b_2("152")
    var close: List<Int>? = null

    //Reference
    @field:b_2("153")
    var reference: List<Int>? = null

    //Last
    @field:b_2("87")
    var last: List<Int>? = null
}
