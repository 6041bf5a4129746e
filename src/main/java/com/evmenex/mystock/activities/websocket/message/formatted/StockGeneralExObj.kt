/*
 * Holds extra per-stock attributes keyed by stockIndex, which stays -1 until set.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

class StockGeneralExObj {
    var stockIndex: Int = -1
    var idss: String? = null
    var currency: String? = null
    var stockType: Int = 0
}
