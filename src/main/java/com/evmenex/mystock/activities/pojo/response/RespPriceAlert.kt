/*
 * Adds to the shared flag and message a list of price alerts read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.price_alert.PriceAlert
import com.google.gson.annotations.SerializedName

class RespPriceAlert : RespBase() {

    @field:SerializedName("data")
    var priceAlertList: List<PriceAlert>? = null

}
