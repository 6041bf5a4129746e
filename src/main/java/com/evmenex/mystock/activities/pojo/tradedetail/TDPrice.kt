/*
 * Pairs a stockIndex, which starts at -1, with a nullable list of PriceGroupObj.
 */
package com.evmenex.mystock.activities.pojo.tradedetail

import com.evmenex.mystock.activities.websocket.message.formatted.PriceGroupObj

class TDPrice {
    var stockIndex : Int = -1
    var priceGroup: List<PriceGroupObj>? = null
}
