package com.evmenex.mystock.activities.pojo.tradinglimit

/**
 * The "data" of getAvailTradingLimit: the account's available trading limit, as text.
 */
class TradingLimit {
    var limit: String? = null
}
