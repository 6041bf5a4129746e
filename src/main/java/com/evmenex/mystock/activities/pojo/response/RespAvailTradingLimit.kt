/*
 * Adds to the shared flag and message one available trading limit object read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.tradinglimit.TradingLimit
import com.google.gson.annotations.SerializedName

class RespAvailTradingLimit : RespBase() {

    @field:SerializedName("data")
    var respTradingLimit: TradingLimit? = null

}
