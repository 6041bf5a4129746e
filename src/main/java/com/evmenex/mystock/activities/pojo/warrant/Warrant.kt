package com.evmenex.mystock.activities.pojo.warrant

/**
 * One row of a stock's warrant list, with its texts ready to show. trend is 1, -1 or 0 against
 * the reference price.
 */
class Warrant {
    /**
     * -1 means no stock to open.
     */
    var stockIndex: Int = -1
    var stockCode: String? = null
    var stockName: String? = null
    var expiredDate: String? = null
    var last: String? = null
    var change: String? = null
    var changePer: String? = null
    var trend: Int = 0
    var volume: String? = null
    var gear: String? = null
    var premium: String? = null
}
