/*
 * Drives WebSocketManager directly after a real log-in to the broker replacement and checks each
 * message's path to LiveData. The first test registers subscriptions and holder slots, sends one
 * request of each kind, injects a few reply messages, then waits until every listed holder has a
 * value and names any still empty by message type. The other tests check that a request made
 * before log-in is queued and sent later, and that an unsubscribed quote stops following trades.
 */
package app.socket

import androidx.lifecycle.LiveData
import app.observers.LiveDataMapSetup
import com.evmenex.mystock.activities.AppTest
import com.google.gson.Gson
import stubs.server.trade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The market-data socket from the log in: connect, LG, LR, requests out, each reply kind into the member its screen observes. */
class MarketDataChainTest : AppTest() {
    /**
     * Serializes the pairs into the data and mt shape and hands the result to handleMessage.
     */
    private fun send(mt: String, vararg data: Pair<String, Any>) = WebSocketManager.handleMessage(Gson().toJson(mapOf("data" to data.toMap(), "mt" to mt)))

    @Test
    fun eachReplyKindEndsInTheMemberItsScreenObserves() {
        logIn()
        assertTrue(waitFor { WebSocketManager.messagesReady })
        val live = WebSocketManager.liveData!!
        WebSocketManager.addSubscription("1001", 1)
        WebSocketManager.addSubscription("2001WA", 7)
        // These slots must exist before replies arrive, since the holders map below reads them.
        LiveDataMapSetup.putLiveData(live.summaryByReference, 3000)
        LiveDataMapSetup.putLiveData(live.evveDexLiveDataMap, 20041)
        LiveDataMapSetup.putLiveData(live.watchlistDataMap, 1901)
        listOf(2000, 2002, 20041, 1901).forEach { WebSocketManager.handleMessage(ChartRequests.buildRequest(it, listOf("1001", "2001"))) }
        listOf(ChartRequests.buildRequest(1, 104), ChartRequests.pagedRequest(102, 1, -1), ChartRequests.pagedRequest(101, 1, -1),
            ChartRequests.subscribeRank(110, 0, 10)).forEach { WebSocketManager.handleMessage(it) }
        send("VS", "6" to 0)
        send("SU", "66" to 3000, "6" to 1, "67" to 0)
        send("RG", "66" to 1, "1" to 1, "12" to 0, "34" to -1)
        send("CI", "1" to 3)
        send("CA", "1" to 7, "2" to "2001WA")
        val holders: Map<String, LiveData<*>?> = mapOf("II" to live.indexesLive, "MS" to live.marketSummary, "VS" to live.marketSummaryListing,
            "SU" to live.summaryByReference[3000], "LT" to live.getRankLiveData(0), "FJ portfolio" to live.portfolioLiveData,
            "FJ search" to live.searchResults, "FJ ideas" to live.evveDexLiveDataMap[20041], "FJ watchlist" to live.watchlistDataMap[1901],
            "SM" to live.stockMarketByIndex[1], "SG" to live.stockGeneralByIndex[1], "GX" to live.stockGeneralExByIndex[1],
            "MD" to live.marketDepthByIndex[1], "OQ" to live.oddMarketDepthByIndex[1], "OU" to live.oddLotInfoByIndex[1],
            "ST" to live.tradeDetailsByIndex[1], "TT" to live.tradeDetailLiveA[1], "TG" to live.volumeGroupLiveData,
            "CS" to live.warrantByIndex[7], "CL" to live.warrantListLiveData)
        // Not asserted itself; the next line names whichever holders are still empty.
        waitFor { holders.values.all { it?.value != null } }
        // Comparing with an empty list makes a failure print the message types that never arrived.
        assertEquals(listOf<String>(), holders.filterValues { it?.value == null }.keys.toList())

        // Cleared first, so only a fresh search reply can make it non-empty.
        live.searchResults.value = null
        WebSocketManager.handleMessage(ChartRequests.searchRequest("ALPHA"))
        assertTrue("2F", waitFor { live.searchResults.value?.isNotEmpty() == true })
    }

    @Test
    fun aRequestQueuedBeforeLrIsSentAfterIt() {
        // Sent before logIn, while the socket is not ready, so it waits in pendingMessages.
        WebSocketManager.handleMessage(ChartRequests.subscribeRank(111, 5, 10))
        logIn()
        assertTrue(waitFor { WebSocketManager.liveData?.rankLive5?.value != null })
        assertTrue(WebSocketManager.pendingMessages.isEmpty())
    }

    @Test
    fun aSubscribedQuoteFollowsTheMarketUntilUnsubscribed() {
        logIn()
        assertTrue(waitFor { WebSocketManager.messagesReady })
        WebSocketManager.addSubscription("1001", 1)
        val quote = WebSocketManager.liveData!!.stockMarketByIndex[1]!!
        WebSocketManager.handleMessage(ChartRequests.buildRequest(1, 104))
        assertTrue(waitFor { quote.value != null })
        broker.trade("1001", 9600, 1000)
        assertTrue(waitFor { quote.value?.lastInt == 9600 })
        WebSocketManager.handleMessage(ChartRequests.unsubscribe(104))
        // Gives the unsubscribe time to reach the server before the next trade.
        Thread.sleep(500)
        broker.trade("1001", 9700, 1000)
        // A two-second wait that must time out, since the quote must not reach 9700.
        assertFalse(waitFor(2) { quote.value?.lastInt == 9700 })
    }
}
