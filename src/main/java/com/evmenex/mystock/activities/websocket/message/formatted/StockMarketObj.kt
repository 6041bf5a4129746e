/*
 * Groups one stock's market fields, with many values stored twice: as a nullable String and as a
 * numeric copy such as lastInt, closeInt, volumeTradedLong or valueTradedDouble. Nothing in the
 * class links the two forms, so whoever fills it must set both. Numbers default to zero and
 * stkIndex to -1. Unlike the other stock holders here, it is not Parcelable.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

class StockMarketObj {
    var stockCode: String? = null
    var high: String? = null
    var highTrend: Int = 0
    var last: String? = null
    var lastInt: Int = 0
    var change: String? = null
    var volumeTraded: String? = null
    var volumeTradedLong: Long = 0L
    var low: String? = null
    var lowTrend: Int = 0
    var changePer: String? = null
    var trend: Int = 0
    var reference: String? = null
    var referenceInt: Int = 0
    var buyRate: String? = null
    var buyRateInt: Int = 0
    var idssVolume: String? = null
    var idssValue: String? = null
    var valueTraded: String? = null
    var valueTradedDouble: Double = 0.0
    var totalTransactions: String? = null
    var totalTransactionsInt: Int = 0
    var theoreticalOpenPrice: String? = null
    var topTrend: Int = 0
    var upperLimit: String? = null
    var upperLimitInt: Int = 0
    var lowerLimit: String? = null
    var lowerLimitInt: Int = 0
    var oddLotVolumeTraded: String? = null
    var oddLotValueTraded: String? = null
    var oddLotAveragePrice: String? = null
    var oddLotLast: String? = null
    var olLastInt: Int = 0
    var close: String? = null
    var closeInt: Int = 0
    var stkIndex:Int = -1
}
