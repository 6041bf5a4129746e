package com.evmenex.mystock.activities.websocket.message.origin

class OriStkGeneralObj {
    /**
     * The -1 default lets an unset index be told apart from 0.
     */
    @q5.b_2(value = "1")
    var stockIndex: Int = -1

    @q5.b_2(value = "147")
    var entitlement: Int = 0

    @q5.b_2(value = "150")
    var alertIndicator: Int = 0

    @q5.b_2(value = "152")
    var close: Int = 0

    @q5.b_2(value = "153")
    var reference: Int = 0

    @q5.b_2(value = "154")
    var open: Int = 0

    /**
     * Keys "85" and "86" are high and low in the list classes but ftWeekHigh and ftWeekLow here.
     */
    @q5.b_2(value = "85")
    var ftWeekHigh: Int = 0

    @q5.b_2(value = "86")
    var ftWeekLow: Int = 0

    @q5.b_2(value = "156")
    var announcement: Int = 0

    @q5.b_2(value = "250")
    var stockStatus: Int = 0

    @q5.b_2(value = "265")
    var sectorName: String? = null

    @q5.b_2(value = "78")
    var lotSize: Int = 0

    @q5.b_2(value = "141")
    var shareIssued: Long = 0

    @q5.b_2(value = "6")
    var sectorCode: Int = 0

    @q5.b_2(value = "317")
    var subSectorName: String? = null

    /**
     * Key "109" is theoreticalOpenPrice here and toprice or topPrice in the list classes.
     */
    @q5.b_2(value = "109")
    var theoreticalOpenPrice: Int = 0

    @q5.b_2(value = "3")
    var stockName: String? = null

    @q5.b_2(value = "77")
    var stockLongName: String? = null

    @q5.b_2(value = "179")
    var syariah: String? = null

    @q5.b_2(value = "335")
    var oneMonthHigh: Int = 0

    @q5.b_2(value = "336")
    var oneMonthLow: Int = 0

    @q5.b_2(value = "337")
    var oneWeekHigh: Int = 0

    @q5.b_2(value = "338")
    var oneWeekLow: Int = 0

    /**
     * "342" is the high date and "341" the low, while 343 to 346 put low before high.
     */
    @q5.b_2(value = "342")
    var ftHighDate: String? = null

    @q5.b_2(value = "341")
    var ftLowDate: String? = null

    @q5.b_2(value = "343")
    var oneMonthLowDate: String? = null

    @q5.b_2(value = "344")
    var oneMonthHighDate: String? = null

    @q5.b_2(value = "345")
    var oneWeekLowDate: String? = null

    @q5.b_2(value = "346")
    var oneWeekHighDate: String? = null
}
