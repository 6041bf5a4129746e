/*
 * Parses one socket frame as a JSON array of messages and routes each message by its "mt" type.
 * Most types become one task per message, posted through WebSocketManager.postTask under a key.
 * Types II, LT, SM, some FJ codes, and ST/TT messages without code "66" are instead collected and
 * posted as one batch task each after the loop. "LR" marks the manager ready and replays pending
 * messages. Only JsonParseException is caught; a frame that is not an array, or a message missing
 * "mt" or "data", throws out of run.
 */
package app.livedata

import app.socket.WebSocketManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

class MessageDispatchTask(private val message : String)  : Runnable {

    override fun run() {
        try {
            // A frame that is valid JSON but not an array throws IllegalStateException, which is
            // not caught here.
            val jsonArray : JsonArray = JsonParser.parseString(message).asJsonArray

            // Batch accumulators; each one becomes at most one task per frame.
            val dashboardList  = JsonArray()
            val rankList = JsonArray()
            val fjFirst = JsonArray()
            val fjSecond =  JsonArray()
            val tradeNoField =  JsonArray()
            val stockMarketList = JsonArray()

            for (i in 0 until jsonArray.size()) {
                val jsonObj: JsonObject = jsonArray.get(i).asJsonObject

                // Message types not listed below are ignored.
                when (jsonObj.get("mt").asString) {
                    "MS" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = MktSummaryTask(jsonPayload)
                        WebSocketManager.postTask("MS",task)
                    }

                    "SU" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = SummaryStocksTask(jsonPayload)
                        WebSocketManager.postTask("SU",task)
                    }
                    "II" -> {
                        // The whole message is stored, and DashboardIndexTask reads "data" itself.
                        dashboardList.add(jsonObj)
                    }

                    "LR" -> synchronized(WebSocketManager) {
                        // LR marks the manager ready and replays the queued messages
                        // synchronously, before the rest of this frame is handled, then empties
                        // the queue; under the manager's lock, which handleMessage holds too, so
                        // no message is queued between the replay and the clear.
                        WebSocketManager.messagesReady = true
                        if (WebSocketManager.pendingMessages.size > 0) {
                            for (m in WebSocketManager.pendingMessages) {
                                WebSocketManager.handleMessage(m)
                            }
                            WebSocketManager.pendingMessages.clear()
                        }
                    }

                    "LT" -> {
                        rankList.add(jsonObj)
                    }

                    "VS" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = MktSummaryListingTask(jsonPayload)
                        WebSocketManager.postTask("VS",task)
                    }

                    "CL" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = WarrantListParser(jsonPayload)
                        WebSocketManager.postTask("CL",task)
                    }

                    "CS" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = WarrantParser(jsonPayload)
                        WebSocketManager.postTask("CS",task)
                    }

                    "FJ" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        // Field "66" selects the route: 2000 and 2001 go to the portfolio batch,
                        // and 2002 gets its own search task. Any code whose decimal text contains
                        // "2004", such as 2004 or 12004, goes to EvveDexUpdater with the code.
                        // Everything else joins the watchlist batch. A missing "66" throws.
                        if (jsonPayload.get("66").asInt == 2000 || jsonPayload.get("66").asInt == 2001) {
                            fjFirst.add(jsonObj)
                        }
                        else if (jsonPayload.get("66").asInt == 2002) {
                            WebSocketManager.postTask("FJ", SearchStockUpdater(jsonPayload))
                        }
                        else if (jsonPayload.get("66").asInt.toString().contains("2004")) {
                            WebSocketManager.postTask("FJ", EvveDexUpdater(jsonPayload, jsonPayload.get("66").asInt))
                        }
                        else {
                            fjSecond.add(jsonObj)
                        }
                    }

                    "GX" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = StockGeneralExUpdater(jsonPayload)
                        WebSocketManager.postTask("GX",task)
                    }

                    "MD" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = MarketDepthTask(jsonPayload)
                        WebSocketManager.postTask("MD",task)
                    }

                    "OQ" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = OddMarketDepthTask(jsonPayload)
                        WebSocketManager.postTask("OQ",task)
                    }

                    "OU" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = OddLotInfoTask(jsonPayload)
                        WebSocketManager.postTask("OU",task)
                    }

                    "SG" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = StockGeneralUpdater(jsonPayload)
                        WebSocketManager.postTask("SG",task)
                    }

                    "ST" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        if(jsonPayload.get("66") != null) {
                            val appCode = jsonPayload.get("66").asInt
                            // Codes other than 102 and 103 are dropped. Each message gets its
                            // own task.
                            if (appCode == 102 || appCode == 103) {
                                // TradeDetailTask takes an array, so each message is wrapped as a
                                // one-element array.
                                val task = TradeDetailTask(JsonArray().apply { add(jsonObj) })
                                WebSocketManager.postTask("ST", task)
                            }
                        } else {
                            tradeNoField.add(jsonObj)
                        }
                    }

                    "TT" -> {
                        // Handled like ST, including the "ST" task key. TT messages without "66"
                        // join the same batch as ST ones.
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        if(jsonPayload.get("66") != null) {
                            val appCode = jsonPayload.get("66").asInt
                            if (appCode == 102 || appCode == 103) {
                                val task = TradeDetailTask(JsonArray().apply { add(jsonObj) })
                                WebSocketManager.postTask("ST", task)
                            }
                        } else {
                            tradeNoField.add(jsonObj)
                        }
                    }

                    "TG" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        val task = TradeGroupParser(jsonPayload)
                        WebSocketManager.postTask("TG", task)
                    }

                    "SM" -> {
                        stockMarketList.add(jsonObj)
                    }

                    "2F" -> {
                        val jsonPayload = jsonObj.get("data").asJsonObject
                        WebSocketManager.postTask("2F", SearchObjUpdater(jsonPayload))
                    }
                }
            }

            //Parse DashBoard indices
            if(dashboardList.size() > 0) {
                WebSocketManager.postTask("II", DashboardIndexTask(dashboardList))
            }

            if(rankList.size() > 0) { //Ranking
                WebSocketManager.postTask("LT", RankTask( rankList))
            }

            if(fjFirst.size() > 0) {// Portfolio
                WebSocketManager.postTask("FJ", PortfolioTask(fjFirst))
            }

            if(fjSecond.size() > 0) { // Watchlist
                // Posted under the same "FJ" key as the portfolio batch, and after it.
                WebSocketManager.postTask("FJ", WatchlistUpdater(fjSecond))
            }

            if (tradeNoField.size() > 0) {// Trade Detail when each object has no app code (66)
                // The batch goes under "TT", while ST/TT messages with codes 102 or 103 went under
                // "ST".
                WebSocketManager.postTask("TT", TradeDetailParser(tradeNoField))
            }

            if (stockMarketList.size() > 0) {
                WebSocketManager.postTask("SM", StockMarketTask(stockMarketList))
            }


        }
        catch (e: JsonParseException) {
            // A parse error discards the batches not yet posted; tasks posted earlier in the loop
            // stay queued.
            e.printStackTrace()
        }
    }


}
