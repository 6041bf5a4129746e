package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

/**
 * Unlike OriSummaryStocksObj and OriWatchlistObj, close, reference and last are Double lists here,
 * so code that expects Int lists will not accept them. Every list starts null, and nothing checks
 * that their lengths match.
 */
class OriWarrantListObj  {

    //stock index
    @field:b_2("1")
    var stockIndex: List<Int>? = null

    //stock code
    @field:b_2("2")
    var stockCode: List<String>? = null

    //stock name
    @field:b_2("3")
    var stockName: List<String>? = null

    //close
    @field:b_2("152")
    var close: List<Double>? = null

    //reference
    @field:b_2("153")
    var reference: List<Double>? = null

    //expiredDate
    @field:b_2("173")
    var expiredDate: List<String>? = null

    //stockType
    @field:b_2("160")
    var stockType: List<Int>? = null

    //volume traded
    @field:b_2("89")
    var volumeTraded: List<Int>? = null

    //gearing
    @field:b_2("339")
    var gearing: List<Double>? = null

    //maturity day duration
    @field:b_2("318")
    var maturityDayDuration: List<Int>? = null

    //last
    @field:b_2("87")
    var last: List<Double>? = null

    //premium
    @field:b_2("340")
    var premium: List<Double>? = null

    //stock status
    @field:b_2("250")
    var stockStatus: List<String>? = null


}
