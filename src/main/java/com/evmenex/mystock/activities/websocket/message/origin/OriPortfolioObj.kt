/*
 * Gson target for a websocket message whose numeric JSON keys map to column-style lists of ints,
 * strings and doubles. Gson leaves any key missing from the payload as null and ignores keys not
 * declared here.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriPortfolioObj {
    @SerializedName(value = "1")
    var stockIndex: List<Int>? = null

    @SerializedName(value = "2")
    var stockCode: List<String>? = null

    @SerializedName(value = "3")
    var stockName: List<String>? = null

    @SerializedName(value = "85")
    var high: List<Int>? = null

    @SerializedName(value = "86")
    var low: List<Int>? = null

    @SerializedName(value = "87")
    var last: List<Int>? = null

    @SerializedName(value = "152")
    var close: List<Int>? = null

    @SerializedName(value = "153")
    var reference: List<Int>? = null

    @SerializedName(value = "109")
    var toprice: List<Int>? = null

    /**
     * This is the only column decoded as Double, so a fractional JSON number fails to parse in any
     * of the Int columns.
     */
    @SerializedName(value = "223")
    var buyRate: List<Double>? = null

    @SerializedName(value = "250")
    var status: List<String>? = null
}
