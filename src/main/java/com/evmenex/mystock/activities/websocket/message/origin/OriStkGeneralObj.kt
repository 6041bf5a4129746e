/*
 * Gson target for one stock's general details, where each key carries a single value rather than
 * the lists used by the ranking and search objects. Several keys ("85", "86", "109", "152", "153",
 * "3") reuse numbers seen in those list objects but decode to scalars here. Absent Int and Long
 * keys keep their defaults, and absent strings stay null.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriStkGeneralObj {
    @SerializedName(value = "1")
    var stockIndex: Int = -1

    @SerializedName(value = "147")
    var entitlement: Int = 0

    @SerializedName(value = "150")
    var alertIndicator: Int = 0

    @SerializedName(value = "152")
    var close: Int = 0

    @SerializedName(value = "153")
    var reference: Int = 0

    @SerializedName(value = "154")
    var open: Int = 0

    @SerializedName(value = "85")
    var ftWeekHigh: Int = 0

    @SerializedName(value = "86")
    var ftWeekLow: Int = 0

    @SerializedName(value = "156")
    var announcement: Int = 0

    /**
     * Key "250" is decoded as Int here but as List<String> in the list objects, so each class
     * matches only its own payload shape.
     */
    @SerializedName(value = "250")
    var stockStatus: Int = 0

    @SerializedName(value = "265")
    var sectorName: String? = null

    @SerializedName(value = "78")
    var lotSize: Int = 0

    @SerializedName(value = "141")
    var shareIssued: Long = 0

    @SerializedName(value = "6")
    var sectorCode: Int = 0

    @SerializedName(value = "317")
    var subSectorName: String? = null

    @SerializedName(value = "109")
    var theoreticalOpenPrice: Int = 0

    @SerializedName(value = "3")
    var stockName: String? = null

    @SerializedName(value = "77")
    var stockLongName: String? = null

    @SerializedName(value = "179")
    var syariah: String? = null

    @SerializedName(value = "335")
    var oneMonthHigh: Int = 0

    @SerializedName(value = "336")
    var oneMonthLow: Int = 0

    @SerializedName(value = "337")
    var oneWeekHigh: Int = 0

    @SerializedName(value = "338")
    var oneWeekLow: Int = 0

    @SerializedName(value = "342")
    var ftHighDate: String? = null

    @SerializedName(value = "341")
    var ftLowDate: String? = null

    @SerializedName(value = "343")
    var oneMonthLowDate: String? = null

    @SerializedName(value = "344")
    var oneMonthHighDate: String? = null

    @SerializedName(value = "345")
    var oneWeekLowDate: String? = null

    @SerializedName(value = "346")
    var oneWeekHighDate: String? = null
}
