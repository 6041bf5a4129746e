/*
 * Mutable holder of one portfolio row's quote values; stockIndex defaults to -1, and the trend
 * fields and buyRateInt default to 0.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

class PortfolioObj {

    var stockCode: String? = null
    var stockName: String? = null
    var stockIndex = -1
    var last: String? = null
    var trend = 0
    var topTrend = 0
    var toprice: String? = null
    var buyRate: String? = null
    var buyRateInt = 0
    var status: String? = null
    var high: String? = null
    var highTrend = 0
    var low: String? = null
    var lowTrend = 0
}
