package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

/**
 * Both lists start null, so callers must check each one before reading it.
 */
class OriEvveDexObj  {

    //stock index
    @field:b_2("1")
    var stockIndex: List<Int>? = null

    //stock code
    @field:b_2("2")
    var stockCode: List<String>? = null
}
