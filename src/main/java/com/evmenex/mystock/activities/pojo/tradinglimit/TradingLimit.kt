package com.evmenex.mystock.activities.pojo.tradinglimit

import com.google.gson.annotations.SerializedName

/**
 * The "data" of getAvailTradingLimit: the account's available trading limit, as text.
 */
class TradingLimit {
    @SerializedName("TradingLimit")
    var limit: String? = null
}
