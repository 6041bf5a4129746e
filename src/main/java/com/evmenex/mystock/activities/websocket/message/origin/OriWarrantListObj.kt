/*
 * Gson maps a warrant list message onto lists under numeric tags: codes, names, prices, expiry,
 * type, volume, gearing, premium, days to maturity and status. Here close, reference and last are
 * Double lists, while other classes in this package read tags 152, 153 and 87 as Int, so one tag's
 * number takes a different Kotlin type in each class.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

/**
 * Expiry dates and status arrive as strings and are kept unparsed, and any list whose tag is
 * absent stays null.
 */
class OriWarrantListObj  {

    //stock index
    @field:SerializedName("1")
    var stockIndex: List<Int>? = null

    //stock code
    @field:SerializedName("2")
    var stockCode: List<String>? = null

    //stock name
    @field:SerializedName("3")
    var stockName: List<String>? = null

    //close
    @field:SerializedName("152")
    var close: List<Double>? = null

    //reference
    @field:SerializedName("153")
    var reference: List<Double>? = null

    //expiredDate
    @field:SerializedName("173")
    var expiredDate: List<String>? = null

    //stockType
    @field:SerializedName("160")
    var stockType: List<Int>? = null

    //volume traded
    @field:SerializedName("89")
    var volumeTraded: List<Int>? = null

    //gearing
    @field:SerializedName("339")
    var gearing: List<Double>? = null

    //maturity day duration
    @field:SerializedName("318")
    var maturityDayDuration: List<Int>? = null

    //last
    @field:SerializedName("87")
    var last: List<Double>? = null

    //premium
    @field:SerializedName("340")
    var premium: List<Double>? = null

    //stock status
    @field:SerializedName("250")
    var stockStatus: List<String>? = null


}
