/*
 * Owns one app-wide WebSocket connection and the LiveData it feeds. connect builds an OkHttp
 * socket wrapped in a Flowable of SocketState, replays the latest state and subscribes
 * CallbackHandler on the main thread; each incoming text frame is queued to msgProcessor as a
 * MessageDispatchTask. handleMessage buffers strings in pendingMessages until messagesReady is
 * true and then hands them to the view model's messages. The update and clear methods write into
 * liveData's maps and LiveData fields, and do nothing while liveData is null. disconnect closes
 * the socket and, unless keepState is set, calls reset, which drops liveData, the subscription and
 * the view model so the next connect creates new ones.
 */
package app.socket

import app.account.CallbackHandler
import app.livedata.MessageDispatchTask
import app.observers.LiveDataMapSetup

import com.evmenex.mystock.activities.pojo.acctsummary.SelectedAcctObj
import com.evmenex.mystock.activities.pojo.logon.LogonData
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistStkAction
import com.evmenex.mystock.activities.websocket.WSViewModel
import com.evmenex.mystock.activities.websocket.livedata.WSLiveData
import com.evmenex.mystock.activities.websocket.message.MsgProcessTP
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj
import com.evmenex.mystock.activities.websocket.message.formatted.RankData
import com.evmenex.mystock.activities.websocket.message.formatted.StockMarketObj
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap

import com.google.gson.Gson
import java.util.concurrent.TimeUnit

import androidx.lifecycle.MutableLiveData

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

object WebSocketManager {

    /**
     * Assigned by each connect. Because it is lateinit, reading it before the first connect throws
     * UninitializedPropertyAccessException.
     */
    lateinit var socketConnection: Flowable<SocketState>
    /**
     * Holds the latest connect's request and, once the Flowable is subscribed, its WebSocket.
     * disconnect closes that socket.
     */
    lateinit var rxSocket: SocketRequest
    /**
     * Cleared by disconnect, by reset and by the connection's error handler. disconnect returns at
     * once while it is false.
     */
    var socketOpen = false
    /**
     * While it is false, handleMessage buffers into pendingMessages instead of forwarding. reset
     * sets it back to false.
     */
    var messagesReady = false
    var connecting = false

    lateinit var okHttpClient: OkHttpClient
    /**
     * Created eagerly, set to null by reset and recreated by connect when it is null.
     */
    var viewModel: WSViewModel? = WSViewModel()
    @JvmField
    var liveData: WSLiveData? = null
    var subscription: Disposable? = null
    @JvmField
    var logonData: LogonData? = null
    /**
     * Holds messages that arrive while messagesReady is false, in arrival order. The LR task
     * replays it on the socket's thread under this object's lock, which handleMessage holds too.
     */
    var pendingMessages = ArrayList<String>()
    /**
     * Receives every incoming frame through postTask. While it is null, postTask drops the task.
     */
    var msgProcessor: MsgProcessTP? = null
    var onDisconnect: (() -> Unit)? = null

    /**
     * Empty strings are dropped before either path. Example: with messagesReady false, "a" then
     * "b" are stored as [a, b]. Once it is true, "c" goes straight to viewModel.messages, and
     * nothing is passed on if viewModel is null.
     */
    @Synchronized
    fun handleMessage(msg: String) {
        if (msg.length <= 0) {
            return
        }
        if (!messagesReady) {
            pendingMessages.add(msg)
        } else {
            viewModel?.let { vm -> vm.messages.accept(msg) }
        }
    }

    /**
     * Sends every subscription kept in ChartRequests.requestMap again, as after a change of the
     * subscribed stocks.
     */
    fun resubscribe() {
        // toList copies the values, so changes to requestMap during the loop do not affect this
        // pass. Each request is serialized to JSON and goes through handleMessage, so it is
        // buffered while messagesReady is false.
        for (request in ChartRequests.requestMap.values.toList()) {
            handleMessage(Gson().toJson(request))
        }
    }

    fun postTask(
        threadName: String?,
        task: Runnable
    ) {
        msgProcessor?.addTask(threadName, task)
    }

    /**
     * With keepState true the socket is closed, but liveData, the view model and the subscription
     * stay, so observers keep their last values.
     */
    fun disconnect(keepState: Boolean) {
        if (!socketOpen) {
            return
        }
        socketOpen = false

        // The view model is captured before reset, so its disposable is still disposed after reset
        // clears viewModel. With no view model, the method returns having only cleared socketOpen.
        val vm = viewModel ?: return
        // 1000 is the WebSocket normal-closure code.
        rxSocket.socket?.close(1000, "")
        if (!keepState) {
            reset()
        }
        vm.disposable?.dispose()
    }

    /**
     * Posts null to the login, index and account LiveData before dropping liveData, so current
     * observers see cleared values. Disposing the subscription stops CallbackHandler from
     * receiving further states.
     */
    fun reset() {
        connecting = false
        socketOpen = false
        messagesReady = false
        logonData = null
        liveData?.let { live ->
            live.logonStatus.postValue(null)

            live.indexesLive.postValue(null)
            live.topIndexLive.postValue(null)

            live.selectedAccountLive.postValue(null)
            live.indexMap.clear()
        }
        liveData = null
        subscription?.dispose()
        viewModel = null
    }

    fun connect(wsDomain:String) {
        connecting = true

        val clientBuilder = OkHttpClient.Builder()

        clientBuilder.connectTimeout(60, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS)
        clientBuilder.readTimeout(60, TimeUnit.SECONDS)

        okHttpClient = clientBuilder.build()

        // ws:/wss: schemes are mapped to http:/https: by the request builder
        val httpRequest = Request.Builder()
            .url(wsDomain)
            .build()

        // OkHttpClient serves as the WebSocket.Factory that opens the socket.
        val socketRequest = SocketRequest(okHttpClient, httpRequest)
        rxSocket = socketRequest

        // The body runs only when the Flowable gets its first subscriber, which happens at the
        // subscribe call below. By then liveData, viewModel and msgProcessor already exist, so the
        // first frame has a processor to receive it. LATEST keeps only the newest undelivered
        // state if the main thread falls behind.
        val stateSource = Flowable.create<SocketState>({ emitter ->
            socketRequest.socket = socketRequest.requestBuilder.newWebSocket(
                socketRequest.request,
                object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        // Two states are emitted on open. Because of replay(1), a subscriber that
                        // arrives later sees only FilteredStateWithHeaders.
                        emitter.onNext(SocketState.FilteredState(webSocket))
                        // Connected: CallbackHandler sends the LG login through the view model.
                        emitter.onNext(SocketState.FilteredStateWithHeaders(webSocket, Flowable.empty(), Flowable.empty()))
                    }

                    override fun onMessage(webSocket: WebSocket, text: String) {
                        // Each text frame is wrapped in a MessageDispatchTask and queued under the
                        // name "WS". Binary frames have no override here, so the listener's
                        // default ignores them.
                        postTask("WS", MessageDispatchTask(text))
                    }

                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        // Answering the peer's close completes the closing handshake, so onClosed
                        // follows.
                        webSocket.close(1000, "")
                    }

                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        emitter.onNext(SocketState.ClosedState)
                        // ClosedState followed by completion ends the stream normally, which runs
                        // doFinally.
                        emitter.onComplete()
                    }

                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                        // Failure ends the stream with an error, which reaches the error lambda
                        // below and clears socketOpen.
                        emitter.onError(t)
                    }
                })
        }, BackpressureStrategy.LATEST)
            .doFinally { socketRequest.socket?.close(1000, "") }

        // FlowableMap with an identity function passes states through unchanged. replay(1) keeps
        // the last state for later subscribers, and autoConnect subscribes upstream, opening the
        // socket, when the first subscriber arrives.
        socketConnection = FlowableMap(stateSource) { it }
            .replay(1)
            .autoConnect()


        if (liveData == null) {
            liveData = WSLiveData()
        }
        if (viewModel == null) {
            viewModel = WSViewModel()
        }
        if (msgProcessor == null) {
            msgProcessor = MsgProcessTP()
        }

        // A live subscription is kept as it is. Only when there is none, or it was disposed, does
        // this subscribe to the new socketConnection, and that subscribe is what opens the socket.
        if (subscription == null || subscription!!.isDisposed) {
            subscription = if (viewModel != null) {
                // CallbackHandler's socket case marks the socket open, subscribes the view
                // model's pipeline and sends the login; an error clears socketOpen.
                socketConnection.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CallbackHandler(this, 17), {
                        socketOpen = false
                    })
            } else {
                null
            }
        }
    }

    /**
     * Example: objects with indexCode 100 and 200 are stored under those keys, and the 200 one is
     * also posted to topIndexLive; the whole map is then posted once. A repeated code replaces the
     * earlier entry.
     */
    fun updateIndexes(indexData: List<DBIndexObj>) {
        liveData?.let { live ->
            for (indexObj in indexData) {
                live.indexMap.put(indexObj.indexCode, indexObj)
                if (indexObj.indexCode == 200) {
                    live.topIndexLive.postValue(indexObj)
                }
            }
            live.indexesLive.postValue(live.indexMap)
        }
    }

    /**
     * Each clear method of this kind posts null only to an existing entry. A missing key, or
     * liveData being null, does nothing.
     */
    fun clearMarketDepth(indexName: Int) {
        liveData?.let { live ->
            live.marketDepthByIndex[indexName]
                ?.postValue(null)
        }
    }

    fun clearOddLotInfo(indexName: Int) {
        liveData?.let { live ->
            live.oddLotInfoByIndex[indexName]
                ?.postValue(null)
        }
    }

    fun clearOddMarketDepth(indexName: Int) {
        liveData?.let { live ->
            live.oddMarketDepthByIndex[indexName]
                ?.postValue(null)
        }
    }

    /**
     * Only codes 2000 and 2001 are handled, and any other code is ignored.
     */
    fun clearIndexData(indexCode: Int) {
        liveData?.let { live ->
            when (indexCode) {
                2000 -> {
                    live.portfolioLiveData.postValue( null)
                }
                2001 -> {
                    live.otherLiveData.postValue(null)
                }
            }
        }
    }

    /**
     * Ranks 0 through 5 map to rankLive0 through rankLive5, and other values are ignored, as in
     * updateRank.
     */
    fun clearRankData(rank: Int) {
        liveData?.let { live ->
            when (rank) {
                0 -> live.rankLive0.postValue(null)
                1 -> live.rankLive1.postValue(null)
                2 -> live.rankLive2.postValue(null)
                3 -> live.rankLive3.postValue(null)
                4 -> live.rankLive4.postValue(null)
                5 -> live.rankLive5.postValue(null)
            }
        }
    }

    fun clearTopStocks() {
        liveData?.let { live ->
            live.searchResults.postValue(null)
        }
    }

    fun clearStockGeneralEx(indexName: Int) {
        liveData?.let { live ->
            live.stockGeneralExByIndex[indexName]
                ?.postValue(null)
        }
    }

    fun clearStockGeneral(indexName: Int) {
        liveData?.let { live ->
            live.stockGeneralByIndex[indexName]
                ?.postValue(null)
        }
    }

    /**
     * Removes the map entries instead of posting null, so observers holding a removed LiveData get
     * no further updates through these maps. Missing keys are skipped.
     */
    fun removeSubscriptions(
        stockCode: String,
        indexName: Int
    ) {
        liveData?.let { live ->
            // Unsubscribe Stock Market
            if (live.stockMarketByIndex.containsKey(indexName)) {
                live.stockMarketByIndex.remove(indexName)
            }
            if (live.stockMarketByName.containsKey(stockCode)) {
                live.stockMarketByName.remove(stockCode)
            }

            // Unsubscribe Stock General
            if (live.stockGeneralByIndex.containsKey(indexName)) {
                live.stockGeneralByIndex.remove(indexName)
            }

            // Unsubscribe Stock General Ex
            if (live.stockGeneralExByIndex.containsKey(indexName)) {
                live.stockGeneralExByIndex.remove(indexName)
            }

            // Unsubscribe Market Depth
            if (live.marketDepthByIndex.containsKey(indexName)) {
                live.marketDepthByIndex.remove(indexName)
            }
            if (live.oddMarketDepthByIndex.containsKey(indexName)) {
                live.oddMarketDepthByIndex.remove(indexName)
            }

            // Trade Detail
            if (live.tradeDetailsByIndex.containsKey(indexName)) {
                live.tradeDetailsByIndex.remove(indexName)
            }
            if (live.tradeDetailLiveA.containsKey(indexName)) {
                live.tradeDetailLiveA.remove(indexName)
            }
            if (live.tradeDetailLiveB.containsKey(indexName)) {
                live.tradeDetailLiveB.remove(indexName)
            }
            if (live.tradeDetailLiveC.containsKey(indexName)) {
                live.tradeDetailLiveC.remove(indexName)
            }

            // Unsubscribe Warrant Info
            if (live.warrantByIndex.containsKey(indexName)) {
                live.warrantByIndex.remove(indexName)
            }

            // Unsubscribe Odd Lot Info
            if (live.oddLotInfoByIndex.containsKey(indexName)) {
                live.oddLotInfoByIndex.remove(indexName)
            }
        }
    }

    /**
     * A null stockCode returns from the function before any lookup.
     */
    fun clearStockMarketByName(stockCode: String?) {
        liveData?.let { live ->
            live.stockMarketByName[stockCode ?: return]
                ?.postValue(null)
        }
    }

    fun clearStockMarket(indexName: Int) {
        liveData?.let { live ->
            live.stockMarketByIndex[indexName]
                ?.postValue(null)
        }
    }

    /**
     * Replaces any existing stockMarketByName entry with a new MutableLiveData, so observers of
     * the old one stop getting updates through this map. A negative stockIndex skips every
     * index-keyed map.
     */
    fun addSubscription(
        stockCode: String,
        stockIndex: Int
    ) {
        liveData?.let { live ->
            live.stockMarketByName[stockCode] = MutableLiveData<StockMarketObj?>()
            if (stockIndex >= 0) {
                LiveDataMapSetup.putLiveData(live.stockMarketByIndex, stockIndex)
                LiveDataMapSetup.putLiveData(live.stockGeneralByIndex, stockIndex)
                LiveDataMapSetup.putLiveData(live.stockGeneralExByIndex, stockIndex)
                LiveDataMapSetup.putLiveData(live.marketDepthByIndex, stockIndex)
                LiveDataMapSetup.putLiveData(live.oddMarketDepthByIndex, stockIndex)
                LiveDataMapSetup.putLiveData(live.tradeDetailsByIndex, stockIndex)
                LiveDataMapSetup.putLiveData(live.tradeDetailLiveA, stockIndex)
                LiveDataMapSetup.putLiveData(live.tradeDetailLiveB, stockIndex)
                LiveDataMapSetup.putLiveData(live.tradeDetailLiveC, stockIndex)
                LiveDataMapSetup.putLiveData(live.warrantByIndex, stockIndex)
                LiveDataMapSetup.putLiveData(live.oddLotInfoByIndex, stockIndex)
            }
        }
    }

    /**
     * Sets value rather than posting it, so this must be called on the main thread, and observers
     * see the change at once.
     */
    fun updateSelectedAccount(selectedAccount: SelectedAcctObj?) {
        liveData?.let { live ->
            live.selectedAccountLive.value = selectedAccount
        }
    }

    /**
     * Posts only when an entry for stockIndex already exists, so status for an unregistered index
     * is dropped.
     */
    fun updateOrderStatus(
        stockIndex: Int,
        statusItems: List<OrderStatusItem>
    ) {
        liveData?.let { live ->
            if (live.orderStatusByIndex.containsKey(stockIndex)) {
                live.orderStatusByIndex[stockIndex]
                    ?.postValue(statusItems)
            }
        }
    }

    /**
     * postValue delivers on the main thread. Several posts to the same LiveData before it runs
     * deliver only the last one.
     */
    fun updateRank(rankData: RankData) {
        liveData?.let { live ->
            when (rankData.rank) {
                0 -> live.rankLive0.postValue(rankData)
                1 -> live.rankLive1.postValue(rankData)
                2 -> live.rankLive2.postValue(rankData)
                3 -> live.rankLive3.postValue(rankData)
                4 -> live.rankLive4.postValue(rankData)
                5 -> live.rankLive5.postValue(rankData)
            }
        }
    }

    /**
     * volumeGroupLiveData and priceGroupLiveData are not keyed by index, so they are cleared
     * whatever indexName is.
     */
    fun clearTradeDetails(indexName: Int) {
        liveData?.let { live ->
            live.tradeDetailsByIndex[indexName]
                ?.postValue(null)

            live.volumeGroupLiveData.postValue( null)
            live.priceGroupLiveData.postValue( null)

            live.tradeDetailLiveA[indexName]
                ?.postValue(null)
            live.tradeDetailLiveB[indexName]
                ?.postValue(null)
            live.tradeDetailLiveC[indexName]
                ?.postValue(null)
        }
    }

    fun clearAccountData() {
        liveData?.let { live ->
            live.warrantListLiveData.postValue(null)
        }
    }

    /**
     * tradeDetailObj must be non-null while liveData is set, or the !! throws
     * NullPointerException. The same object goes to the A, B and C maps under its stkIndex.
     */
    fun updateTradeDetail(tradeDetailObj: TradeDetailObj?) {
        liveData?.let { live ->
            live.tradeDetailLiveA[tradeDetailObj!!.stkIndex]
                ?.postValue(tradeDetailObj)
            live.tradeDetailLiveB[tradeDetailObj.stkIndex]
                ?.postValue(tradeDetailObj)
            live.tradeDetailLiveC[tradeDetailObj.stkIndex]
                ?.postValue(tradeDetailObj)
        }
    }

    fun clearWarrant(indexName: Int) {
        liveData?.let { live ->
            live.warrantByIndex[indexName]
                ?.postValue(null)
        }
    }

    /**
     * homeLive is shared with updateWatchlistAction, so this also clears the last watchlist
     * action.
     */
    fun clearHomeData() {
        liveData?.let { live ->
            live.homeLive.postValue(null)
        }
    }

    fun updateWatchlistAction(data: WatchlistStkAction?) {
        liveData?.let { live ->
            live.homeLive.postValue(data)
        }
    }
}
