/*
 * Gson maps a trade detail message onto this class. Single tags give the stock index, the close
 * and reference prices, and the first and last transaction index. List tags carry each trade's
 * price, quantity, sequence, type and cancel flag. A trade's time is split across three lists:
 * hour under 231, minute under 232 and seconds under 233.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

/**
 * Nothing ties the list lengths together, so code that reads the lists side by side by index must
 * check each size, and any absent list stays null.
 */
class OriTradeDetailObj  {

    //reference Id
    @field:SerializedName("66")
    var referenceId: Int = 0

    //trade price
    @field:SerializedName("209")
    var price: List<Int>? = null

    //trade quantity
    @field:SerializedName("210")
    var quantity: List<Int>? = null

    //seconds
    @field:SerializedName("233")
    var seconds: List<Int>? = null

    //Hour
    @field:SerializedName("231")
    var hour: List<Int>? = null

    //minute
    @field:SerializedName("232")
    var minute: List<Int>? = null

    //sequence
    @field:SerializedName("230")
    var sequence: List<Int>? = null

    //type
    @field:SerializedName("234")
    var type: List<Int>? = null

    //trade cancel
    @field:SerializedName("235")
    var tradeCancel: List<Int>? = null

    //stock index
    @field:SerializedName("1")
    var stockIndex: Int = 0

    //close
    @field:SerializedName("152")
    var close: Int = 0

    //reference
    @field:SerializedName("153")
    var reference: Int = 0

    //firstTransactionIndex
    @field:SerializedName("33")
    var firstTransactionIndex: Int = 0

    //lastTransactionIndex
    @field:SerializedName("34")
    var lastTransactionIndex: Int = 0
}
