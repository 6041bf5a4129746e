package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

/**
 * refId is the only single value; every other field is a list that starts null. Prices are Int
 * lists, buyRate is Double and volume is Long, so volumes beyond Int range still fit.
 */
class OriWatchlistObj {

    //stock index
    @field:b_2("1")
    var stockIndex: List<Int>? = null

    //stock code
    @field:b_2("2")
    var stockCode: List<String>? = null

    //stock name
    @field:b_2("3")
    var stockName: List<String>? = null

    //buy rate
    @field:b_2("223")
    var buyRate: List<Double>? = null

    //close
    @field:b_2("152")
    var close: List<Int>? = null

    //reference
    @field:b_2("153")
    var reference: List<Int>? = null

    //status
    @field:b_2("250")
    var status: List<String>? = null

    //best buy
    @field:b_2("133")
    var bestBuy: List<Int>? = null

    //best sell
    @field:b_2("136")
    var bestSell: List<Int>? = null

    //ref id
    @field:b_2("66")
    var refId: Int = 0

    //high
    @field:b_2("85")
    var high: List<Int>? = null

    //low
    @field:b_2("86")
    var low: List<Int>? = null

    //last
    @field:b_2("87")
    var last: List<Int>? = null

    //volume
    @field:b_2("89")
    var volume: List<Long>? = null

    //toprice
    @field:b_2("109")
    var toprice: List<Int>? = null

}
