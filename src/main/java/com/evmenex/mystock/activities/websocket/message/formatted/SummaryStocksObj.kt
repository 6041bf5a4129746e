/*
 * Pairs a reference ID with an optional list of summary stock items.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

import com.evmenex.mystock.activities.pojo.marketsummary.SummaryStockItem

class SummaryStocksObj {
    var referenceId: Int = 0
    var stocksList: List<SummaryStockItem>? = null
}
