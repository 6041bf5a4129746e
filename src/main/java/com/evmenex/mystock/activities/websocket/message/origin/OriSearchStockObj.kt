package com.evmenex.mystock.activities.websocket.message.origin

/**
 * Same keys and types as the matching fields in OriSearchObj, without status, count or sector.
 */
class OriSearchStockObj {
    @q5.b_2(value = "1")
    var stockIndex: List<Int>? = null

    @q5.b_2(value = "2")
    var stockCode: List<String>? = null

    @q5.b_2(value = "3")
    var stockName: List<String>? = null

    @q5.b_2(value = "87")
    var last: List<Int>? = null

    @q5.b_2(value = "152")
    var close: List<Int>? = null

    @q5.b_2(value = "153")
    var reference: List<Int>? = null
}
