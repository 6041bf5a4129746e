package com.evmenex.mystock.activities.websocket.message.origin

class OriRankObj {
    @q5.b_2(value = "28")
    var rankIndex: List<Int>? = null

    /**
     * fullUpdateFlag and stockGroup are single values, not lists, and stay 0 when absent.
     */
    @q5.b_2(value = "71")
    var fullUpdateFlag: Int = 0

    @q5.b_2(value = "20")
    var stockGroup: Int = 0

    @q5.b_2(value = "6")
    var sectorCode: List<Int>? = null

    @q5.b_2(value = "1")
    var stockIndex: List<Int>? = null

    @q5.b_2(value = "2")
    var stockCode: List<String>? = null

    @q5.b_2(value = "3")
    var stockName: List<String>? = null

    @q5.b_2(value = "223")
    var buyRate: List<Double>? = null

    @q5.b_2(value = "85")
    var high: List<Int>? = null

    @q5.b_2(value = "86")
    var low: List<Int>? = null

    @q5.b_2(value = "87")
    var last: List<Int>? = null

    @q5.b_2(value = "88")
    var lastDoneVol: List<Int>? = null

    /**
     * The traded and total volumes use Long, while lastDoneVol stays Int.
     */
    @q5.b_2(value = "89")
    var volumeTraded: List<Long>? = null

    @q5.b_2(value = "90")
    var valueTraded: List<Double>? = null

    @q5.b_2(value = "92")
    var lastTransType: List<String>? = null

    @q5.b_2(value = "152")
    var close: List<Int>? = null

    @q5.b_2(value = "153")
    var reference: List<Int>? = null

    @q5.b_2(value = "109")
    var topPrice: List<Int>? = null

    @q5.b_2(value = "250")
    var status: List<String>? = null

    @q5.b_2(value = "262")
    var totalBuyVolume: List<Long>? = null

    @q5.b_2(value = "263")
    var totalSellVolume: List<Long>? = null

    /**
     * The best-price and best-quantity fields nest a list inside each list, unlike the flat fields
     * above.
     */
    @q5.b_2(value = "133")
    var bestBuyPrice: List<List<Int>>? = null

    @q5.b_2(value = "134")
    var bestBuyQty: List<List<Int>>? = null

    @q5.b_2(value = "136")
    var bestSellPrice: List<List<Int>>? = null

    @q5.b_2(value = "137")
    var bestSellQtY: List<List<Int>>? = null

    @q5.b_2(value = "179")
    var syariah: List<String>? = null

    @q5.b_2(value = "334")
    var exchange: List<String>? = null

}
