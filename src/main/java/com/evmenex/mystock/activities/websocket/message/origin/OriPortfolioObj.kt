package com.evmenex.mystock.activities.websocket.message.origin

/**
 * Every list field defaults to null, so an absent key leaves null rather than an empty list, and
 * readers must handle both.
 */
class OriPortfolioObj {
    @q5.b_2(value = "1")
    var stockIndex: List<Int>? = null

    @q5.b_2(value = "2")
    var stockCode: List<String>? = null

    @q5.b_2(value = "3")
    var stockName: List<String>? = null

    @q5.b_2(value = "85")
    var high: List<Int>? = null

    @q5.b_2(value = "86")
    var low: List<Int>? = null

    @q5.b_2(value = "87")
    var last: List<Int>? = null

    @q5.b_2(value = "152")
    var close: List<Int>? = null

    @q5.b_2(value = "153")
    var reference: List<Int>? = null

    @q5.b_2(value = "109")
    var toprice: List<Int>? = null

    /**
     * buyRate is the only Double list here; the price lists are all Int.
     */
    @q5.b_2(value = "223")
    var buyRate: List<Double>? = null

    @q5.b_2(value = "250")
    var status: List<String>? = null
}
