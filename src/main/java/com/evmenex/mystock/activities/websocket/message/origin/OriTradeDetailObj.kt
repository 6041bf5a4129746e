package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

/**
 * Each per-trade value arrives as its own list, with hour, minute and seconds split across tags
 * 231 to 233. stockIndex, close, reference and the transaction index bounds are single Ints that
 * default to 0.
 */
class OriTradeDetailObj  {

    //reference Id
    @field:b_2("66")
    var referenceId: Int = 0

    //trade price
    @field:b_2("209")
    var price: List<Int>? = null

    //trade quantity
    @field:b_2("210")
    var quantity: List<Int>? = null

    //seconds
    @field:b_2("233")
    var seconds: List<Int>? = null

    //Hour
    @field:b_2("231")
    var hour: List<Int>? = null

    //minute
    @field:b_2("232")
    var minute: List<Int>? = null

    //sequence
    @field:b_2("230")
    var sequence: List<Int>? = null

    //type
    @field:b_2("234")
    var type: List<Int>? = null

    //trade cancel
    @field:b_2("235")
    var tradeCancel: List<Int>? = null

    //stock index
    @field:b_2("1")
    var stockIndex: Int = 0

    //close
    @field:b_2("152")
    var close: Int = 0

    //reference
    @field:b_2("153")
    var reference: Int = 0

    //firstTransactionIndex
    @field:b_2("33")
    var firstTransactionIndex: Int = 0

    //lastTransactionIndex
    @field:b_2("34")
    var lastTransactionIndex: Int = 0
}
