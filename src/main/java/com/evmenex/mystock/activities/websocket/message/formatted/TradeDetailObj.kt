/*
 * Holds a stock's transaction list with first and last transaction indexes; stkIndex stays -1
 * until set.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

import com.evmenex.mystock.activities.pojo.tradedetail.TransactionItem

class TradeDetailObj {
    var reference: Int = 0
    var referenceId: Int = 0
    var stkIndex: Int = -1
    var firstTransactionIndex: Int = 0
    var lastTransactionIndex: Int = 0
    var transactionList: List<TransactionItem>? = null
}
