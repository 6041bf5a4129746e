package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

/**
 * Each field carries its tag as a SerializedName string. Tags shared with the other classes here
 * name the same value in each, such as 152 for close and 153 for reference. Prices are Int, so an
 * unset field reads 0, not null. Tags are not in numeric order (109 sits after 123), so keep each
 * tag with its field.
 */
class OriStkMktObj {

    //stock index
    @field:SerializedName("1")
    var stockIndex: Int = 0

    //stock code
    @field:SerializedName("2")
    var stockCode: String? = null

    //upper limit
    @field:SerializedName("83")
    var upperLimit: Int = 0

    //lower limit
    @field:SerializedName("84")
    var lowerLimit: Int = 0

    //high
    @field:SerializedName("85")
    var high: Int = 0

    //low
    @field:SerializedName("86")
    var low: Int = 0

    //last
    @field:SerializedName("87")
    var last: Int = 0

    //last volume
    @field:SerializedName("88")
    var lastVolume: Int = 0

    //volume traded
    @field:SerializedName("89")
    var volumeTraded: Long = 0

    //value traded
    @field:SerializedName("90")
    var valueTraded: Double = 0.toDouble()

    //total transaction
    @field:SerializedName("91")
    var totalTransaction: Int = 0

    //last transaction type
    @field:SerializedName("92")
    var lastTransactionType: Int = 0

    //odd lot last
    @field:SerializedName("95")
    var oddLotLast: Int = 0

    //odd lot volume traded
    @field:SerializedName("96")
    var oddLotVolumeTraded: Int = 0

    //odd lot value traded
    @field:SerializedName("97")
    var oddLotValueTraded: Double = 0.toDouble()

    //morning session buy volume traded
    @field:SerializedName("114")
    var morningBuyVolumeTraded: Long = 0

    //morning session sell volume traded
    @field:SerializedName("117")
    var morningSellVolumeTraded: Long = 0

    //afternoon session buy volume traded
    @field:SerializedName("120")
    var afternoonBuyVolumeTraded: Long = 0

    //afternoon session sell volume traded
    @field:SerializedName("123")
    var afternoonSellVolumeTraded: Long = 0

    //theoretical open price
    @field:SerializedName("109")
    var theoreticalOpenPrice: Int = 0

    //close
    @field:SerializedName("152")
    var close: Int = 0

    //reference
    @field:SerializedName("153")
    var reference: Int = 0

    //idss volume
    @field:SerializedName("311")
    var idssVolume: Int = 0

    //idss value
    @field:SerializedName("312")
    var idssValue: Double = 0.toDouble()
}
