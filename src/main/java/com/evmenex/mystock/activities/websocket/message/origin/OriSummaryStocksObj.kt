/*
 * Gson maps a stock summary message onto this class: a reference id and a stock count as single
 * values, then lists of indexes, codes, names, and close, reference and last prices.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

/**
 * An absent tag leaves its list null and its Int 0, and nothing checks the list sizes against
 * stockCount.
 */
class OriSummaryStocksObj {

    //Reference Id
    @field:SerializedName("66")
    var referenceId: Int = 0

    //Stock Count
    @field:SerializedName("229")
    var stockCount: Int = 0

    //Stock Index
    @field:SerializedName("1")
    var stockIndex: List<Int>? = null

    //Stock Code
    @field:SerializedName("2")
    var stockCode: List<String>? = null

    //Stock Name
    @field:SerializedName("3")
    var stockName: List<String>? = null

    //Close
    @field:SerializedName("152")
    var close: List<Int>? = null

    //Reference
    @field:SerializedName("153")
    var reference: List<Int>? = null

    //Last
    @field:SerializedName("87")
    var last: List<Int>? = null
}
