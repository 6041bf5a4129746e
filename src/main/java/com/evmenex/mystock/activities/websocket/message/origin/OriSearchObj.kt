package com.evmenex.mystock.activities.websocket.message.origin

class OriSearchObj {
    @q5.b_2(value = "1")
    var stockIndex: List<Int>? = null

    @q5.b_2(value = "2")
    var stockCode: List<String>? = null

    @q5.b_2(value = "3")
    var stockName: List<String>? = null

    /**
     * Key "87" is lastDone here but last in the other classes.
     */
    @q5.b_2(value = "87")
    var lastDone: List<Int>? = null

    @q5.b_2(value = "152")
    var close: List<Int>? = null

    @q5.b_2(value = "153")
    var reference: List<Int>? = null

    @q5.b_2(value = "250")
    var stockStatus: List<String>? = null

    /**
     * stockCount is a scalar that stays 0 when absent, so 0 can mean either zero or not set.
     */
    @q5.b_2(value = "229")
    var stockCount: Int = 0

    @q5.b_2(value = "6")
    var sectorCode: List<Int>? = null
}
