package com.evmenex.mystock.activities.websocket.livedata

import androidx.lifecycle.MutableLiveData
import com.evmenex.mystock.activities.pojo.acctsummary.SelectedAcctObj
import com.evmenex.mystock.activities.pojo.logon.LogonData
import com.evmenex.mystock.activities.pojo.marketsummary.MktSummaryItem
import com.evmenex.mystock.activities.pojo.order.OrderStatusAction
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import com.evmenex.mystock.activities.pojo.portfolio.Portfolio
import com.evmenex.mystock.activities.pojo.warrant.Warrant
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroupAction
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistObj
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistStkAction
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj
import com.evmenex.mystock.activities.websocket.message.formatted.DBMktSummaryObj
import com.evmenex.mystock.activities.websocket.message.formatted.EvveDexObj
import com.evmenex.mystock.activities.websocket.message.formatted.MarketDepthObj
import com.evmenex.mystock.activities.websocket.message.formatted.OddLotInfoObj
import com.evmenex.mystock.activities.websocket.message.formatted.OddMarketDepthObj
import com.evmenex.mystock.activities.websocket.message.formatted.PriceGroupObj
import com.evmenex.mystock.activities.websocket.message.formatted.RankData
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj
import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralExObj
import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralObj
import com.evmenex.mystock.activities.websocket.message.formatted.StockMarketObj
import com.evmenex.mystock.activities.websocket.message.formatted.SummaryStocksObj
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj
import com.evmenex.mystock.activities.websocket.message.formatted.VolumeGroupObj
import com.evmenex.mystock.activities.websocket.message.formatted.WarrantObj

/**
 * Every LiveData that the socket tasks in app.livedata and WebSocketManager publish and the screens
 * observe. One instance lives in WebSocketManager.liveData from connect() until reset().
 * The per-index maps hold one LiveData per stock index (or reference id), registered by
 * WebSocketManager.addSubscription or by the screen itself; a task posts only to a key that is
 * registered.
 */
class WSLiveData {

    val logonStatus = MutableLiveData<LogonData>()
    val selectedAccountLive = MutableLiveData<SelectedAcctObj>()

    // II: every index by code, and index 200 alone
    val indexMap = HashMap<Int, DBIndexObj>()
    val indexesLive = MutableLiveData<HashMap<Int, DBIndexObj>>()
    val topIndexLive = MutableLiveData<DBIndexObj>()

    // MS and VS
    val marketSummary = MutableLiveData<List<DBMktSummaryObj>>()
    val marketSummaryListing = MutableLiveData<List<MktSummaryItem>>()

    // LT, stock groups 0 to 5
    val rankLive0 = MutableLiveData<RankData>()
    val rankLive1 = MutableLiveData<RankData>()
    val rankLive2 = MutableLiveData<RankData>()
    val rankLive3 = MutableLiveData<RankData>()
    val rankLive4 = MutableLiveData<RankData>()
    val rankLive5 = MutableLiveData<RankData>()

    // FJ 2002 and 2F
    val searchResults = MutableLiveData<List<SearchObj>>()

    // FJ 2000 and 2001
    val portfolioLiveData = MutableLiveData<Portfolio>()
    val otherLiveData = MutableLiveData<Portfolio>()

    // TG
    val volumeGroupLiveData = MutableLiveData<List<VolumeGroupObj>>()
    val priceGroupLiveData = MutableLiveData<List<PriceGroupObj>>()

    // CL
    val warrantListLiveData = MutableLiveData<List<Warrant>>()

    @JvmField
    val orderStatus = MutableLiveData<OrderStatusAction>()
    val homeLive = MutableLiveData<WatchlistStkAction>()
    @JvmField
    val watchlistGroupAction = MutableLiveData<WatchlistGroupAction>()

    // Per stock index
    val marketDepthByIndex = HashMap<Int, MutableLiveData<MarketDepthObj>>()
    val oddMarketDepthByIndex = HashMap<Int, MutableLiveData<OddMarketDepthObj>>()
    val oddLotInfoByIndex = HashMap<Int, MutableLiveData<OddLotInfoObj>>()
    val stockGeneralByIndex = HashMap<Int, MutableLiveData<StockGeneralObj>>()
    val stockGeneralExByIndex = HashMap<Int, MutableLiveData<StockGeneralExObj>>()
    val stockMarketByIndex = HashMap<Int, MutableLiveData<StockMarketObj>>()
    val stockMarketByName = HashMap<String, MutableLiveData<StockMarketObj?>>()
    val warrantByIndex = HashMap<Int, MutableLiveData<WarrantObj>>()
    // ST/TT replies to a paged request (field 66), and TT updates for the three trade screens
    val tradeDetailsByIndex = HashMap<Int, MutableLiveData<TradeDetailObj>>()
    val tradeDetailLiveA = HashMap<Int, MutableLiveData<TradeDetailObj>>()
    val tradeDetailLiveB = HashMap<Int, MutableLiveData<TradeDetailObj>>()
    val tradeDetailLiveC = HashMap<Int, MutableLiveData<TradeDetailObj>>()

    // Per order tab position
    val orderStatusByIndex = HashMap<Int, MutableLiveData<List<OrderStatusItem>>>()

    // Per reference id (field 66)
    val summaryByReference = HashMap<Int, MutableLiveData<SummaryStocksObj>>()
    val watchlistDataMap = HashMap<Int, MutableLiveData<WatchlistObj>>()
    val evveDexLiveDataMap = HashMap<Int, MutableLiveData<Map<String, EvveDexObj>>>()

    /**
     * The rank LiveData of stock group 0 to 5; null for any other group.
     */
    fun getRankLiveData(rank: Int): MutableLiveData<RankData>? = when (rank) {
        0 -> rankLive0
        1 -> rankLive1
        2 -> rankLive2
        3 -> rankLive3
        4 -> rankLive4
        5 -> rankLive5
        else -> null
    }
}
