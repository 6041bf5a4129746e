/*
 * Gson target holding six list columns under the same keys OriSearchObj uses, but without its
 * count, status and sector keys. Each column stays null when its key is missing.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriSearchStockObj {
    @SerializedName(value = "1")
    var stockIndex: List<Int>? = null

    @SerializedName(value = "2")
    var stockCode: List<String>? = null

    @SerializedName(value = "3")
    var stockName: List<String>? = null

    @SerializedName(value = "87")
    var last: List<Int>? = null

    @SerializedName(value = "152")
    var close: List<Int>? = null

    @SerializedName(value = "153")
    var reference: List<Int>? = null
}
