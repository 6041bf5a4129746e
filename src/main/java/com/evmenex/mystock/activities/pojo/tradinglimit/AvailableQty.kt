package com.evmenex.mystock.activities.pojo.tradinglimit

/**
 * The "data" of getAvailStockQty: the quantity of the stock the account holds, as text.
 */
class AvailableQty {
    var qty: String? = null
}
