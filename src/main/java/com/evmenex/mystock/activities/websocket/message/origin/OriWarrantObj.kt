package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

/**
 * The expiry date and exerciseRatio arrive as Strings and are not parsed here. Premium, gearing
 * and prices are Double, unlike the Int prices in OriStkMktObj. Strings start null and numbers
 * start at 0.
 */
class OriWarrantObj {

    //stock index
    @field:SerializedName("1")
    var stockIndex: Int = 0

    //stock code
    @field:SerializedName("2")
    var stockCode: String? = null

    //stock type
    @field:SerializedName("160")
    var stockType: Int = 0

    //warrant by premium
    @field:SerializedName("16")
    var warrantByPremium: Double = 0.toDouble()

    //warrant by gearing
    @field:SerializedName("17")
    var warrantByGearing: Double = 0.toDouble()

    //mother share price
    @field:SerializedName("106")
    var motherSharePrice: Double = 0.toDouble()

    //exercise
    @field:SerializedName("174")
    var exercise: Double = 0.toDouble()

    //expired date
    @field:SerializedName("173")
    var expiredDate: String? = null

    //maturity date duration
    @field:SerializedName("318")
    var maturityDateDuration: Int = 0

    //exerciseRatio
    @field:SerializedName("178")
    var exerciseRatio: String? = null

    //convesion method
    @field:SerializedName("176")
    var convesionMethod: String? = null
}
