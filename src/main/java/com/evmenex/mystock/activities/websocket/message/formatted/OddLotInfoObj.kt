/*
 * Mutable holder of odd-lot price values for one stock; stockIndex defaults to -1, lastInt to 0.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

class OddLotInfoObj {

    var stockIndex = -1
    var last: String? = null
    var averagePrice: String? = null
    var value: String? = null
    var volume: String? = null
    var highPrice: String? = null
    var lastInt = 0
    var lowPrice: String? = null
}
