/*
 * Applies trade detail messages to the fragment's transaction list on the looper the handler was
 * built with. A message whose what is 1001 and which carries a TradeDetailObj for the fragment's
 * current stock is handled by its reference id. That id chooses whether the message prepends rows
 * at the front, appends rows at the end or replaces the whole list. A full replacement that
 * arrives while firstTrxIndex is still -1 also sends two socket requests built from the new first
 * transaction index.
 */
package app.stock

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmenex.mystock.activities.pojo.tradedetail.TransactionItem
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj
import app.socket.ChartRequests
import app.socket.WebSocketManager
import com.google.gson.Gson
import com.google.gson.JsonObject

class TradeDetailHandler(
    val fragment: TradeDetailFragment,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        // Messages that arrive after the fragment is detached, or any other kind of message, are
        // dropped.
        if (!fragment.isDetached && msg.what == 1001 && msg.obj is TradeDetailObj) {
            with(fragment) {
                val tradeDetails = msg.obj as TradeDetailObj
                when (tradeDetails.referenceId) {
                    101 -> {
                        // Replies for a stock other than the one now shown are ignored.
                        if (tradeDetails.stkIndex == stockIndex) {
                            firstTrxIndex = tradeDetails.firstTransactionIndex
                            tradeDetails.transactionList?.let {
                                // loading is false while the rows are inserted and is set back to
                                // true afterwards, even when the notify step throws.
                                scrollListener?.loading = false
                                tradeAdapter?.trxList?.addAll(0, it)
                                try {
                                    // Told at once: a layout between the change and a posted
                                    // notice finds the list out of step and throws.
                                    TransactionPrependRunnable(this, it.size).run()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                scrollListener?.loading = true
                            }
                        }
                    }
                    103 -> {
                        if (tradeDetails.stkIndex == stockIndex) {
                            lastTrxIndex = tradeDetails.lastTransactionIndex
                            tradeDetails.transactionList?.let {
                                // The size before the append is the index of the first new row;
                                // with 20 rows and 15 arriving, fromIndex is 20 and distance is
                                // 15. With no adapter or list, this returns from handleMessage
                                // itself, since let is inline.
                                val fromIndex = tradeAdapter?.trxList?.size ?: return
                                val distance = it.size
                                tradeAdapter?.trxList?.addAll(it)
                                try {
                                    TransactionAppendRunnable(
                                        this,
                                        fromIndex,
                                        distance
                                    ).run()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    else -> {
                        if (tradeDetails.stkIndex == stockIndex) {
                            // Checked before firstTrxIndex is overwritten below, so only a full
                            // list that arrives while the index is still -1 triggers the follow-up
                            // requests.
                            val shouldRetrieveIntraData = firstTrxIndex == -1
                            lastTrxIndex = tradeDetails.lastTransactionIndex
                            firstTrxIndex = tradeDetails.firstTransactionIndex
                            tradeDetails.transactionList?.let {
                                // The cast makes the adapter hold the message's own list, which
                                // must be an ArrayList at runtime.
                                tradeAdapter?.trxList = it as ArrayList<TransactionItem>
                                tradeAdapter?.notifyDataSetChanged()
                            }
                            if (shouldRetrieveIntraData && stockIndex >= 0) {
                                val gson = Gson()
                                val reqObj = JsonObject()
                                val data = JsonObject()
                                data.addProperty("66", 101)
                                data.addProperty("67", 1)
                                data.addProperty("1", stockIndex)
                                data.addProperty("34", firstTrxIndex)
                                reqObj.add("data", data)
                                reqObj.addProperty("mt", "RR")
                                // This request is stored under key 101 in requestMap as well as
                                // sent; the second request below is only sent.
                                ChartRequests.requestMap.put(101, reqObj)
                                WebSocketManager.handleMessage(gson.toJson(reqObj))

                                val transactionGson = Gson()
                                val transactionReqObj = JsonObject()
                                val transactionData = JsonObject()
                                transactionData.addProperty("66", stockIndex)
                                transactionData.addProperty("1", stockIndex)
                                transactionData.addProperty("12", 0)
                                transactionData.addProperty("34", firstTrxIndex)
                                transactionReqObj.add("data", transactionData)
                                transactionReqObj.addProperty("mt", "RG")
                                WebSocketManager.handleMessage(transactionGson.toJson(transactionReqObj))
                            }
                        }
                    }
                }
            }
        }
    }
}
