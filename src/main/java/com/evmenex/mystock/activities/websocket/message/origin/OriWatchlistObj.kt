/*
 * Gson maps a watchlist update onto per-tag lists of codes, names, prices, best buy and sell, buy
 * rate, status and volume, plus one single refId under tag 66. Volume is List<Long> but the price
 * lists are Int, so a price number outside Int range makes Gson fail the whole parse.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

/**
 * Tag 109 lands in toprice, which the single-stock market class names theoretical open price.
 * Absent tags leave the lists null and refId 0.
 */
class OriWatchlistObj {

    //stock index
    @field:SerializedName("1")
    var stockIndex: List<Int>? = null

    //stock code
    @field:SerializedName("2")
    var stockCode: List<String>? = null

    //stock name
    @field:SerializedName("3")
    var stockName: List<String>? = null

    //buy rate
    @field:SerializedName("223")
    var buyRate: List<Double>? = null

    //close
    @field:SerializedName("152")
    var close: List<Int>? = null

    //reference
    @field:SerializedName("153")
    var reference: List<Int>? = null

    //status
    @field:SerializedName("250")
    var status: List<String>? = null

    //best buy
    @field:SerializedName("133")
    var bestBuy: List<Int>? = null

    //best sell
    @field:SerializedName("136")
    var bestSell: List<Int>? = null

    //ref id
    @field:SerializedName("66")
    var refId: Int = 0

    //high
    @field:SerializedName("85")
    var high: List<Int>? = null

    //low
    @field:SerializedName("86")
    var low: List<Int>? = null

    //last
    @field:SerializedName("87")
    var last: List<Int>? = null

    //volume
    @field:SerializedName("89")
    var volume: List<Long>? = null

    //toprice
    @field:SerializedName("109")
    var toprice: List<Int>? = null

}
