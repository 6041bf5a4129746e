/*
 * Gson fills two lists from a message: stock indexes under tag 1 and codes under tag 2.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriEvveDexObj  {

    //stock index
    @field:SerializedName("1")
    var stockIndex: List<Int>? = null

    //stock code
    @field:SerializedName("2")
    var stockCode: List<String>? = null
}
