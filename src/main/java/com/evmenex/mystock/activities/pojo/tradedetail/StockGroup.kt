package com.evmenex.mystock.activities.pojo.tradedetail

import q5.b_2

/**
 * Parallel lists keyed by numeric tags; nothing here keeps their lengths equal, and any may be
 * null.
 */
class StockGroup {
    @b_2("212")
    var groupTransaction: List<Int>? = null
    @b_2("209")
    var price: List<Int>? = null
    @b_2("268")
    var totalBuyTransactions: List<Int>? = null
    @b_2("262")
    var totalBuyVolume: List<Int>? = null
    @b_2("269")
    var totalSellTransactions: List<Int>? = null
    @b_2("263")
    var totalSellVolume: List<Int>? = null
    @b_2("91")
    var totalTransactions: List<Int>? = null
    @b_2("211")
    var volume: List<Int>? = null
}
