/*
 * Mutable holder of one stock's quote fields for a ranking entry.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

class RankObj {

    var stockCode: String? = null
    var stockName: String? = null
    /**
     * Defaults to -1, while every trend field, buyRateInt and rank default to 0.
     */
    var stockIndex = -1
    var last: String? = null
    var trend = 0
    var change: String? = null
    var changePer: String? = null
    var high: String? = null
    var highTrend = 0
    var low: String? = null
    var lowTrend = 0
    var topPrice: String? = null
    var topTrend = 0
    var bestBuy: String? = null
    var bestBuyTrend = 0
    var bestSell: String? = null
    var bestSellTrend = 0
    var totalVolume: String? = null
    var totalValue: String? = null
    var buyRate: String? = null
    var buyRateInt = 0
    /**
     * Separate from the rank field in RankData.
     */
    var rank = 0
}
