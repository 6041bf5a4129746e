package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

/**
 * The expiry date and exerciseRatio arrive as Strings and are not parsed here. Premium, gearing
 * and prices are Double, unlike the Int prices in OriStkMktObj. Strings start null and numbers
 * start at 0.
 */
class OriWarrantObj {

    //stock index
    @field:b_2("1")
    var stockIndex: Int = 0

    //stock code
    @field:b_2("2")
    var stockCode: String? = null

    //stock type
    @field:b_2("160")
    var stockType: Int = 0

    //warrant by premium
    @field:b_2("16")
    var warrantByPremium: Double = 0.toDouble()

    //warrant by gearing
    @field:b_2("17")
    var warrantByGearing: Double = 0.toDouble()

    //mother share price
    @field:b_2("106")
    var motherSharePrice: Double = 0.toDouble()

    //exercise
    @field:b_2("174")
    var exercise: Double = 0.toDouble()

    //expired date
    @field:b_2("173")
    var expiredDate: String? = null

    //maturity date duration
    @field:b_2("318")
    var maturityDateDuration: Int = 0

    //exerciseRatio
    @field:b_2("178")
    var exerciseRatio: String? = null

    //convesion method
    @field:b_2("176")
    var convesionMethod: String? = null
}
