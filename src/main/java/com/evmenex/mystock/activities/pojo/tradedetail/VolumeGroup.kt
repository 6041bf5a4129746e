package com.evmenex.mystock.activities.pojo.tradedetail

import q5.b_2

/**
 * Same tags as StockGroup, minus price ("209") and plus "266".
 */
class VolumeGroup {
    @b_2("212")
    var groupTransaction: List<Int>? = null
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
    @b_2("266")
    var volumeGroup: List<Int>? = null
}
