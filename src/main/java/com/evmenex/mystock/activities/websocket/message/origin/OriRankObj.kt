/*
 * Gson target for a ranking message in which most numeric keys carry column lists, while keys "71"
 * and "20" carry single integers. Absent list keys stay null and absent scalars stay 0, so a 0
 * cannot be told apart from a missing key. Nothing ties the lists together by length, so code that
 * reads entry i from several lists must check each list's size.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriRankObj {
    @SerializedName(value = "28")
    var rankIndex: List<Int>? = null

    @SerializedName(value = "71")
    var fullUpdateFlag: Int = 0

    @SerializedName(value = "20")
    var stockGroup: Int = 0

    @SerializedName(value = "6")
    var sectorCode: List<Int>? = null

    @SerializedName(value = "1")
    var stockIndex: List<Int>? = null

    @SerializedName(value = "2")
    var stockCode: List<String>? = null

    @SerializedName(value = "3")
    var stockName: List<String>? = null

    @SerializedName(value = "223")
    var buyRate: List<Double>? = null

    @SerializedName(value = "85")
    var high: List<Int>? = null

    @SerializedName(value = "86")
    var low: List<Int>? = null

    @SerializedName(value = "87")
    var last: List<Int>? = null

    @SerializedName(value = "88")
    var lastDoneVol: List<Int>? = null

    /**
     * These totals are Long, so values above 2147483647 parse here, whereas the Int columns would
     * reject them.
     */
    @SerializedName(value = "89")
    var volumeTraded: List<Long>? = null

    @SerializedName(value = "90")
    var valueTraded: List<Double>? = null

    @SerializedName(value = "92")
    var lastTransType: List<String>? = null

    @SerializedName(value = "152")
    var close: List<Int>? = null

    @SerializedName(value = "153")
    var reference: List<Int>? = null

    @SerializedName(value = "109")
    var topPrice: List<Int>? = null

    @SerializedName(value = "250")
    var status: List<String>? = null

    @SerializedName(value = "262")
    var totalBuyVolume: List<Long>? = null

    @SerializedName(value = "263")
    var totalSellVolume: List<Long>? = null

    /**
     * Each entry is itself an array, so the JSON must be an array of arrays, and a flat array here
     * makes Gson throw.
     */
    @SerializedName(value = "133")
    var bestBuyPrice: List<List<Int>>? = null

    @SerializedName(value = "134")
    var bestBuyQty: List<List<Int>>? = null

    @SerializedName(value = "136")
    var bestSellPrice: List<List<Int>>? = null

    @SerializedName(value = "137")
    var bestSellQtY: List<List<Int>>? = null

    @SerializedName(value = "179")
    var syariah: List<String>? = null

    @SerializedName(value = "334")
    var exchange: List<String>? = null

}
