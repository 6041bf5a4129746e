package com.evmenex.mystock.activities.pojo.tradinglimit

import com.google.gson.annotations.SerializedName

/**
 * The "data" of getAvailStockQty: the quantity of the stock the account holds, as text.
 */
class AvailableQty {
    @SerializedName("AvailableQty")
    var qty: String? = null
}
