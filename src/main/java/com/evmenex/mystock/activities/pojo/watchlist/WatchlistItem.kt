package com.evmenex.mystock.activities.pojo.watchlist

/**
 * One row of a watchlist. oriStockCode keeps the code as the group stores it ("1155.X");
 * stockCode is the part before the first ".". Trends are 1, -1 or 0 against the base price.
 */
class WatchlistItem {
    /**
     * -1 until the socket reply gives the stock's index.
     */
    var stockIndex: Int = -1
    var stockCode: String? = null
    var oriStockCode: String? = null
    var stockName: String? = null
    var last: String? = null
    var change: String? = null
    var changePer: String? = null
    var trend: Int = 0
    var volume: String? = null
    var bestBuy: String? = null
    var bestBuyTrend: Int = 0
    var bestSell: String? = null
    var bestSellTrend: Int = 0
    var high: String? = null
    var highTrend: Int = 0
    var low: String? = null
    var lowTrend: Int = 0
    var toprice: String? = null
    var topTrend: Int = 0
    var buyRate: String? = null
    var buyRateInt: Int = 0
}
