/*
 * Gson target for a search-result message holding columns of stock codes, names and prices as
 * lists, plus a single integer under key "229".
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriSearchObj {
    @SerializedName(value = "1")
    var stockIndex: List<Int>? = null

    @SerializedName(value = "2")
    var stockCode: List<String>? = null

    @SerializedName(value = "3")
    var stockName: List<String>? = null

    @SerializedName(value = "87")
    var lastDone: List<Int>? = null

    @SerializedName(value = "152")
    var close: List<Int>? = null

    @SerializedName(value = "153")
    var reference: List<Int>? = null

    @SerializedName(value = "250")
    var stockStatus: List<String>? = null

    /**
     * This scalar is left at 0 when absent, and nothing checks it against any list's size.
     */
    @SerializedName(value = "229")
    var stockCount: Int = 0

    @SerializedName(value = "6")
    var sectorCode: List<Int>? = null
}
