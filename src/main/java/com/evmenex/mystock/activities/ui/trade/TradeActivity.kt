/*
 * Drives a single-stock order entry screen: it builds the trade form inside MainActivity's shell,
 * restores the stock, client and order settings from saved state and then from intent extras, and
 * registers websocket live-data observers keyed on stockIndex that feed quotes and depth into
 * updateBoardLotView, updateOddLotView and updateMarketDepth. Every server call is built through
 * ApiFactory, wrapped in RetryWhenFunction(3, 30L), run on the io scheduler and reported on the
 * main thread to consumer classes that receive this activity and a small integer code. The order
 * state lives in public fields (tradeType, modality, orderType, validity, expiryDate) that the
 * order type sheet, date picker, preview dialog and placeOrder all read or write, so any change to
 * one of their encodings has to be carried through each of these. onResume opens three stream
 * requests, onPause closes them and clears the cached stock data, and onDestroy does the same and
 * also drops the subscription added in onCreate.
 */
package com.evmenex.mystock.activities.ui.trade

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.portfolio.realized.ActivityResultHandler
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.logon.LogonData
import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem
import com.evmenex.mystock.activities.pojo.order.Confirmation
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import com.evmenex.mystock.activities.pojo.response.RespConfirmedOrder
import com.evmenex.mystock.activities.websocket.message.formatted.MarketDepthObj
import com.evmenex.mystock.activities.websocket.message.formatted.OddMarketDepthObj
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.dispatch2.ActionDispatcher
import app.binding.DetailFormBinding
import app.portfolio.realized.DispatchingObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.DebouncedClickListener
import app.observers.ScreenObserver
import app.observers.ScreenUpdateObserver
import app.observers.UiUpdateObserver
import app.observers.UpdateObserver
import app.socket.ChartRequests
import app.socket.WebSocketManager
import app.trade.listeners.AccountSelectClickListener
import app.trade.listeners.BuyLimitClickListener
import app.trade.listeners.CancelOrderDialogAction
import app.trade.listeners.ClearInputClick
import app.trade.listeners.DatePickerDismissListener
import app.trade.listeners.DatePickerListener
import app.trade.listeners.FinishActivityClickListener
import app.trade.listeners.FormatQuantityClick
import app.trade.listeners.MarketDepthAdapter
import app.trade.listeners.OpenDashboardClickListener
import app.trade.listeners.OrderActionConsumer
import app.trade.listeners.OrderErrorConsumer
import app.trade.listeners.OrderStatusAdapter
import app.trade.listeners.OrderTypeDismissListener
import app.trade.listeners.PlaceOrderClickListener
import app.trade.listeners.QuantityCleanClickListener
import app.trade.listeners.FormatPriceClick
import app.trade.listeners.QuantityFormatClickListener
import app.trade.listeners.QueueItemPriceSetter
import app.trade.listeners.ReloadClickListener
import app.trade.listeners.SecondQueueItemPriceSetter
import app.trade.listeners.SellLimitClickListener
import app.trade.listeners.ThrottledClickListener
import app.trade.listeners.TradeErrorConsumer
import app.trade.listeners.TradeResultConsumer
import app.trade.listeners.TradeSpinnerListener
import app.format.IntegerConverter
import app.observer.TradingPinConfirmListener
import app.format.PriceFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Builds on MainActivity, whose mainBinding(), alertDialog, compositeDisposable, scope,
 * showProgress, hideProgress and showMessage are used throughout; the trade form is added into
 * that shell's container rather than set as the content view.
 */
class TradeActivity : MainActivity() {

    /** View binding */
    lateinit var fragmentTradeBinding: DetailFormBinding
    /**
     * Quote fields read by updateOddLotView; onCreate assigns a fresh empty instance and the saved
     * state never holds it, so after recreation it starts empty until new data arrives.
     */
    lateinit var oddLotData: OddLotData
    /**
     * Board-lot counterpart of oddLotData, read by updateBoardLotView; it too starts empty on
     * every creation.
     */
    lateinit var boardLotData: BoardLotData

    /** Action flags */
    var tradeType: String? = "B"
    /**
     * 0 selects the board-lot depth, totals and preview figures, and any other value the odd-lot
     * ones; placeOrder sends orderentry 0 for 0 and 8 otherwise, unless orderType is 3.
     */
    @JvmField var modality = 0
    /**
     * Takes 0 to 3 from the order type sheet; 1 and 2 show the stop price input and make
     * placeOrder send its text as stopprice.
     */
    var orderType = 0
    /**
     * Set to 0 or 1 by the sheet's day items and restored from VALIDITY; 6 makes placeOrder send
     * expdate and keeps onDialogDismissed from overwriting expiryDate.
     */
    var validity = 0
    /**
     * Written as 0, 1 or 2 by the limit, stop-limit and limit-if-touch GTD items just before
     * showDatePicker opens; it is not part of the saved state.
     */
    var expiryMode = 0
    /**
     * Starts true and can be overridden by BOARD_LOT from the saved state and then by the
     * IS_BOARD_LOT extra; when false and modality is still 0, onCreate moves the spinner to item
     * 1, and the value is passed to both depth adapters.
     */
    var boardLot = true

    /** Selected security information */
    var stockCode: String? = null
    var stockName: String? = null
    /**
     * Key into every WebSocketManager live-data map and id of the per-stock stream request; it
     * stays NO_SELECTION without a STOCK_INDEX extra or saved STK_IDX, in which case onResume
     * sends nothing and no observer finds an entry.
     */
    var stockIndex = NO_SELECTION

    /** Market depth information */
    @JvmField var marketDepth: MarketDepthObj? = null
    /**
     * Board-lot depth snapshot, parcelled into the saved state so updateMarketDepth can redraw it
     * after recreation.
     */
    @JvmField var buyDepthAdapter: MarketDepthAdapter? = null
    /**
     * Buy queue adapter, created in onCreate only when logon data carries an mktDepthLevel;
     * otherwise it stays null and every safe call on it is skipped.
     */
    @JvmField var oddMarketDepth: OddMarketDepthObj? = null
    /**
     * Sell queue adapter; its row clicks go to SecondQueueItemPriceSetter while buy rows go to
     * QueueItemPriceSetter.
     */
    @JvmField var sellDepthAdapter: MarketDepthAdapter? = null

    /** Order status information */
    var orderListAdapter: OrderStatusAdapter? = null

    /** Selected client information */
    var clientCode: String? = null
    /**
     * clientCode and clientName come from the saved state or from loadClientInfo, which only
     * searches the remembered client when both are null or empty.
     */
    var clientName: String? = null
    /**
     * Sent as bid by placeOrder and loadOrderStatusSummary with !!, so while it is null those
     * requests end in their catch blocks instead of going out.
     */
    var branchCode: String? = null
    /**
     * Sent as currency by placeOrder with !!; saved and restored under CURRENCY.
     */
    @JvmField var currency: String? = null

    /** Order limits and expiry */
    @JvmField var upperLimit: String? = null
    @JvmField var lowerLimit: String? = null
    /**
     * A yyyyMMdd string: showDatePicker splits it by character position, placeOrder sends it as
     * expdate for validity 6, and the preview shows it as dd/MM/yyyy. onCreate overwrites any
     * restored value with today's date.
     */
    var expiryDate: String? = null
    /**
     * tradingLimit and availableQty ride through the saved state bundle, yet onCreate requests
     * both again from the server on every creation.
     */
    var tradingLimit: String? = null
    var availableQty: String? = null

    /** Activity result launcher */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 2)
    )

    /**
     * Order matters here: the form must be bound before anything touches fragmentTradeBinding,
     * saved state is read before intent extras so the extras win, and stockIndex must be final
     * before the live-data observers near the end are keyed on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutInflater = layoutInflater
        // Inflated without a parent so it can be added to MainActivity's container further down;
        // its root has to be a NestedScrollView for the cast below.
        val viewTyped: View = layoutInflater.inflate(R.layout.fragment_trade, null, false)
        // Each bind call throws NullPointerException with the resource name of a missing id, so a
        // layout that drops any of these views fails at creation instead of on first use.
        val btnBuy: Button = bind(viewTyped, R.id.btnBuy)
        val btnSell: Button = bind(viewTyped, R.id.btnSell)
        val buyQueueList: RecyclerView = bind(viewTyped, R.id.buy_queue_list)
        val exchange: ImageView = bind(viewTyped, R.id.exchange)
        val idConstLayout: ConstraintLayout = bind(viewTyped, R.id.id_const_layout)
        val minus: ImageView = bind(viewTyped, R.id.minus)
        val minusStop: ImageView = bind(viewTyped, R.id.minus_stop)
        val odListing: RecyclerView = bind(viewTyped, R.id.od_listing)
        val odMore: ImageView = bind(viewTyped, R.id.od_more)
        val odRefresh: ImageView = bind(viewTyped, R.id.od_refresh)
        val orderPreview: Button = bind(viewTyped, R.id.order_preview)
        val orderPrice: EditText = bind(viewTyped, R.id.order_price)
        val orderQuantity: EditText = bind(viewTyped, R.id.order_quantity)
        val orderTypeText: TextView = bind(viewTyped, R.id.order_type)
        val orderTypeDrop: ImageView = bind(viewTyped, R.id.order_type_drop)
        val orderTypeView: RelativeLayout = bind(viewTyped, R.id.orderTypeView)
        val plus: ImageView = bind(viewTyped, R.id.plus)
        val plusStop: ImageView = bind(viewTyped, R.id.plus_stop)
        val priceChange: TextView = bind(viewTyped, R.id.price_change)
        val priceChangeRate: TextView = bind(viewTyped, R.id.price_change_rate)
        val priceIndicator: ImageView = bind(viewTyped, R.id.price_indicator)
        val sellQueueList: RecyclerView = bind(viewTyped, R.id.sell_queue_list)
        val spinnerModality: Spinner = bind(viewTyped, R.id.spinnerModality)
        val stkName: TextView = bind(viewTyped, R.id.stk_name)
        val stockPrice: TextView = bind(viewTyped, R.id.stock_price)
        val stopPrice: EditText = bind(viewTyped, R.id.stop_price)
        val stopPriceLayout: RelativeLayout = bind(viewTyped, R.id.stopPriceLayout)
        val totalBuyVolume: TextView = bind(viewTyped, R.id.totalBuyVolume)
        val totalSellVolume: TextView = bind(viewTyped, R.id.totalSellVolume)
        val tradingLimitText: TextView = bind(viewTyped, R.id.trading_limit)
        val tradingLimitValText: TextView = bind(viewTyped, R.id.trading_limit_val)
        val vol: TextView = bind(viewTyped, R.id.vol)
        val volValue: TextView = bind(viewTyped, R.id.vol_value)

        // Throws ClassCastException if the root of fragment_trade stops being a NestedScrollView.
        val nestedScrollView = viewTyped as NestedScrollView

        // Arguments are positional and many slots share a type such as TextView, ImageView or
        // EditText, so the order must match DetailFormBinding's constructor exactly; a swap would
        // still compile and wire the wrong view.
        this@TradeActivity.fragmentTradeBinding = DetailFormBinding(
            nestedScrollView, btnBuy, btnSell, buyQueueList, exchange,
            idConstLayout, minus, minusStop, odListing,
            odMore, odRefresh, orderPreview, orderPrice, orderQuantity,
            orderTypeText, orderTypeDrop, orderTypeView, plus, plusStop,
            priceChange, priceChangeRate, priceIndicator, sellQueueList, spinnerModality,
            stkName, stockPrice, stopPrice, stopPriceLayout, totalBuyVolume,
            totalSellVolume, tradingLimitText, tradingLimitValText, vol, volValue
        )

        // Puts the form into the shared shell and sets the shell's chrome for this screen:
        // progress gone, account button visible, loading indicator hidden but still taking space.
        mainBinding().container.addView(nestedScrollView)
        mainBinding().progress.visibility = View.GONE
        mainBinding().firstButton.visibility = View.VISIBLE
        mainBinding().loading.visibility = View.INVISIBLE

        fragmentTradeBinding.orderQuantity.isLongClickable = false
        fragmentTradeBinding.orderPrice.isLongClickable = false
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)

        // Each RecyclerView needs a layout manager before it can lay out the adapters assigned
        // further down.
        fragmentTradeBinding.buyQueueList.layoutManager = LinearLayoutManager(this)
        fragmentTradeBinding.sellQueueList.layoutManager = LinearLayoutManager(this)
        fragmentTradeBinding.odListing.layoutManager = LinearLayoutManager(this)
        oddLotData = OddLotData()
        boardLotData = BoardLotData()

        // Each key is read only when present, so a missing key keeps the field's declared default
        // instead of turning it into null, 0 or false.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("STK_CODE")) {
                stockCode = savedInstanceState.getString("STK_CODE")
            }
            if (savedInstanceState.containsKey("STK_NAME")) {
                stockName = savedInstanceState.getString("STK_NAME")
            }
            if (savedInstanceState.containsKey("STK_IDX")) {
                stockIndex = savedInstanceState.getInt("STK_IDX")
            }
            if (savedInstanceState.containsKey("SEL_CLIENT_CODE")) {
                clientCode = savedInstanceState.getString("SEL_CLIENT_CODE")
            }
            if (savedInstanceState.containsKey("SEL_CLIENT_NAME")) {
                clientName = savedInstanceState.getString("SEL_CLIENT_NAME")
            }
            if (savedInstanceState.containsKey("SEL_BRANCH_CODE")) {
                branchCode = savedInstanceState.getString("SEL_BRANCH_CODE")
            }
            // TRADE_TYPE and ACTION_TYPE are both written from tradeType in onSaveInstanceState,
            // so the later ACTION_TYPE read sets the same value again.
            if (savedInstanceState.containsKey("TRADE_TYPE")) {
                tradeType = savedInstanceState.getString("TRADE_TYPE")
            }
            if (savedInstanceState.containsKey("MKT_DEPTH_OBJ")) {
                marketDepth = savedInstanceState.getParcelable("MKT_DEPTH_OBJ")
            }
            if (savedInstanceState.containsKey("ODD_MKTDEPTH_OBJ")) {
                oddMarketDepth = savedInstanceState.getParcelable("ODD_MKTDEPTH_OBJ")
            }
            if (savedInstanceState.containsKey("MODALITY")) {
                modality = savedInstanceState.getInt("MODALITY")
            }
            if (savedInstanceState.containsKey("ACTION_TYPE")) {
                tradeType = savedInstanceState.getString("ACTION_TYPE")
            }
            if (savedInstanceState.containsKey("VALIDITY")) {
                validity = savedInstanceState.getInt("VALIDITY")
            }
            if (savedInstanceState.containsKey("ORDER_TYPE")) {
                orderType = savedInstanceState.getInt("ORDER_TYPE")
            }
            if (savedInstanceState.containsKey("EXPIRY_DATE")) {
                expiryDate = savedInstanceState.getString("EXPIRY_DATE")
            }
            if (savedInstanceState.containsKey("CURRENCY")) {
                currency = savedInstanceState.getString("CURRENCY")
            }
            if (savedInstanceState.containsKey("TRADING_LIMIT")) {
                tradingLimit = savedInstanceState.getString("TRADING_LIMIT")
            }
            if (savedInstanceState.containsKey("AVAILABLE_QTY")) {
                availableQty = savedInstanceState.getString("AVAILABLE_QTY")
            }
            if (savedInstanceState.containsKey("UPPER_LIMIT")) {
                upperLimit = savedInstanceState.getString("UPPER_LIMIT")
            }
            if (savedInstanceState.containsKey("LOWER_LIMIT")) {
                lowerLimit = savedInstanceState.getString("LOWER_LIMIT")
            }
            if (savedInstanceState.containsKey("BOARD_LOT")) {
                boardLot = savedInstanceState.getBoolean("BOARD_LOT", true)
            }
        }

        // Intent extras are applied after the saved state, so on recreation the launching stock,
        // index, action and lot mode from the intent replace the restored ones, while client,
        // order type, validity and depth snapshots still come from the bundle.
        val intent = this.intent
        if (intent != null) {
            if (intent.hasExtra("STOCK_CODE")) {
                stockCode = intent.getStringExtra("STOCK_CODE")
            }
            if (intent.hasExtra("STOCK_NAME")) {
                stockName = intent.getStringExtra("STOCK_NAME")
            }
            if (intent.hasExtra("STOCK_INDEX")) {
                stockIndex = intent.getIntExtra("STOCK_INDEX", -1)
            }
            if (intent.hasExtra("ACTION")) {
                tradeType = intent.getStringExtra("ACTION")
            }
            if (intent.hasExtra("IS_BOARD_LOT")) {
                boardLot = intent.getBooleanExtra("IS_BOARD_LOT", true)
            }
        }

        // Local copy so the smart cast to non-null holds for the call; without a stock code no
        // subscription is added, and onDestroy removes the same code and index pair.
        val stockCode = stockCode
        if (stockCode != null) {
            WebSocketManager.addSubscription(stockCode, stockIndex)
        }

        fragmentTradeBinding.stkName.text = stockName

        // Today's date as yyyyMMdd with Locale.US so the digits are plain ASCII; if formatting
        // throws, the result is an empty string.
        val format = try {
            val instance = Calendar.getInstance()
            SimpleDateFormat("yyyyMMdd", Locale.US).format(instance.time)
        } catch (e2: Exception) {
            e2.printStackTrace()
            ""
        }

        // Unconditional, so an expiry restored from EXPIRY_DATE is replaced by today's date on
        // every creation.
        expiryDate = format
        // Runs after the restore so an already selected client is only written to the label; the
        // three server loads below send the clientCode and branchCode it may set.
        loadClientInfo()
        // Needs tradeType already settled by the bundle and the intent.
        updateActionButtons()

        // Spinner entries come from R.array.modality; TradeSpinnerListener receives the selection
        // changes.
        val stringArray = this.resources.getStringArray(R.array.modality)
        val listM = stringArray.toList()

        val arrayAdapter = ArrayAdapter(this, R.layout.spinner_item2, listM)
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        fragmentTradeBinding.spinnerModality.adapter = arrayAdapter
        fragmentTradeBinding.spinnerModality.onItemSelectedListener = TradeSpinnerListener(this)

        // A launch for odd lots with modality still 0 moves the spinner to its second entry; the
        // listener is attached before this call.
        if (modality == 0 && !boardLot) {
            fragmentTradeBinding.spinnerModality.setSelection(1)
        }

        // Depth adapters are created only when logon data and its mktDepthLevel are both present;
        // otherwise the two queue lists are left without an adapter.
        val webSocketManagerLogonData = WebSocketManager.logonData
        if (webSocketManagerLogonData != null) {
            val responseVal = webSocketManagerLogonData.mktDepthLevel
            if (responseVal != null) {
                // Level count passed to both adapters: 3 unless mktDepthLevel parses as an Int, so
                // "5" gives 5 while "abc" or "" keeps 3.
                var numericalVal = 3
                var convNonNull = false
                try {
                    if (responseVal.toIntOrNull() != null) {
                        convNonNull = true
                    }
                } catch (_: Exception) {
                }
                if (convNonNull) numericalVal = responseVal.toInt()

                buyDepthAdapter = MarketDepthAdapter(boardLot, numericalVal, ArrayList())
                fragmentTradeBinding.buyQueueList.adapter = buyDepthAdapter
                sellDepthAdapter = MarketDepthAdapter(boardLot, numericalVal, ArrayList())
                fragmentTradeBinding.sellQueueList.adapter = sellDepthAdapter
            }
        }

        // Order list starts with an empty list and gets its cancel handler at the end of onCreate.
        orderListAdapter = OrderStatusAdapter(ArrayList())
        fragmentTradeBinding.odListing.adapter = orderListAdapter

        // Progress is raised before the server loads; onConnectFailed and the catch in
        // loadOrderStatusSummary hide it again on failure.
        showProgress()

        // One label view serves both sides: trading limit for a buy, available quantity for any
        // other trade type.
        if (tradeType == "B") {
            fragmentTradeBinding.tradingLimit.text = getString(R.string.trading_limit)
        } else {
            fragmentTradeBinding.tradingLimit.text = getString(R.string.available_qty)
        }

        // Both loads are sent whatever the trade type; they reach the shared TradeResultConsumer
        // and TradeErrorConsumer classes with codes 1 and 0, while placeOrder uses 2.
        loadTradingLimit()
        loadAvailableQty()

        // The order list loads only with a known user id; loadOrderStatusSummary further needs
        // branchCode and clientCode to be non-null.
        val webSocketManagerData = WebSocketManager.logonData
        if (webSocketManagerData != null) {
            val userId = webSocketManagerData.userId
            if (userId != null) {
                loadOrderStatusSummary(userId)
            }
        }

        // Listeners are attached after every field set above; each listener class receives this
        // activity.
        mainBinding().toolbarIcon.setOnClickListener(FinishActivityClickListener(this))
        fragmentTradeBinding.btnBuy.setOnClickListener(BuyLimitClickListener(this))
        fragmentTradeBinding.btnSell.setOnClickListener(SellLimitClickListener(this))
        mainBinding().firstButton.setOnClickListener(AccountSelectClickListener(this))
        fragmentTradeBinding.orderTypeView.setOnClickListener(ReloadClickListener(this))
        fragmentTradeBinding.minus.setOnClickListener(QuantityFormatClickListener(this))
        fragmentTradeBinding.plus.setOnClickListener(QuantityCleanClickListener(this))
        fragmentTradeBinding.minusStop.setOnClickListener(FormatPriceClick(this))
        fragmentTradeBinding.plusStop.setOnClickListener(FormatQuantityClick(this))
        fragmentTradeBinding.orderPreview.setOnClickListener(PlaceOrderClickListener(this))
        fragmentTradeBinding.odRefresh.setOnClickListener(ThrottledClickListener(this))
        fragmentTradeBinding.odMore.setOnClickListener(OpenDashboardClickListener(this))

        // Each observer is tied to this activity's lifecycle and looked up by stockIndex; when a
        // map has no entry for the index, as with NO_SELECTION, the safe call registers nothing.
        val tradeDataWebSocket = WebSocketManager.liveData
        if (tradeDataWebSocket != null) {
            tradeDataWebSocket.stockGeneralExByIndex[stockIndex]?.observe(this, UpdateObserver(this, 4))
        }
        val tradeDataWebSocket2 = WebSocketManager.liveData
        if (tradeDataWebSocket2 != null) {
            tradeDataWebSocket2.stockMarketByIndex[stockIndex]?.observe(this, ScreenObserver(this, 4))
        }

        val webSocketManagerInstanceMktDepth = WebSocketManager.liveData
        if (webSocketManagerInstanceMktDepth != null) {
            webSocketManagerInstanceMktDepth.marketDepthByIndex[stockIndex]?.observe(this, DispatchingObserver(this, 4))
        }

        val webSocketManagerInstanceOddMktdepth = WebSocketManager.liveData
        if (webSocketManagerInstanceOddMktdepth != null) {
            webSocketManagerInstanceOddMktdepth.oddMarketDepthByIndex[stockIndex]?.observe(this, UiUpdateObserver(this, 5))
        }

        val webSocketManagerInstanceOddLot = WebSocketManager.liveData
        if (webSocketManagerInstanceOddLot != null) {
            webSocketManagerInstanceOddLot.oddLotInfoByIndex[stockIndex]?.observe(this, ScreenUpdateObserver(this, 8))
        }

        // Row click handlers are set on the adapters created above; when the adapters were never
        // created these assignments do nothing.
        val buyDepthAdapter = buyDepthAdapter
        buyDepthAdapter?.onItemClick = QueueItemPriceSetter(this)

        val sellDepthAdapter = sellDepthAdapter
        sellDepthAdapter?.onItemClick = SecondQueueItemPriceSetter(this)

        val orderListAdapter = orderListAdapter
        orderListAdapter?.onCancelClick = CancelOrderDialogAction(this)
    }

    companion object {
        /** The stockIndex of a screen opened without a stock. */
        const val NO_SELECTION = -1

        /** The modality, order type and validity a screen starts with: board lot, limit, day. */
        const val INITIAL_STATE = 0

        /**
         * Failure path for server calls: the throwable is always printed, but views are touched
         * only while the activity is not finishing, so a failure arriving after finish shows
         * nothing.
         */
        @JvmStatic
        fun onConnectFailed(activity: TradeActivity, throwable: Throwable) {
            throwable.printStackTrace()
            if (!activity.isFinishing) {
                activity.hideProgress()
                activity.showMessage(false, "Failed to connect to server, please try again later.")
            }
        }

        /**
         * Reply to confirmneworder, in the form of the new-order reply: commas dropped, fields split
         * on "*", field 1 the status and field 2 its text. Status 1 is accepted, status 2 accepted
         * with the warning in field 2, and any other status shows field 2 as the error.
         */
        @JvmStatic
        fun onOrderConfirmed(activity: TradeActivity, resp: RespConfirmedOrder) {
            if (activity.isFinishing) return
            activity.hideProgress()
            // Any flag other than "1" shows resp.msg, or nothing at all when msg is null.
            if (resp.flag == "1") {
                // With a null confirmation or content the method returns with the progress already
                // hidden and no dialog. E.g. content "0*2*Low, balance" becomes "0*2*Low balance",
                // splits into ["0", "2", "Low balance"], and field 1 "2" opens the accepted dialog
                // with warning "Low balance".
                val contents = resp.confirmedOrder?.content?.replace(",", "")?.split("*") ?: return
                when (contents.getOrNull(1)) {
                    "1" -> activity.showOrderAcceptedDialog(null)
                    "2" -> activity.showOrderAcceptedDialog(contents.getOrNull(2))
                    else -> activity.showMessage(false, contents.getOrNull(2) ?: "")
                }
            } else resp.msg?.let { activity.showMessage(false, it) }
        }

        /**
         * Sends reducecancelorder for the unmatched part of an order, counted in lots. It needs
         * the logon user id and tradingKey plus the item's orderStatusKey and price; if any is
         * null nothing is sent and no message appears.
         */
        @JvmStatic
        fun reduceCancelOrder(activity: TradeActivity, itemVal: OrderStatusItem) {
            val logonData = WebSocketManager.logonData
            if (logonData != null) {
                val userId = logonData.userId
                if (userId != null) {
                    val tradingKey = logonData.tradingKey
                    if (tradingKey != null) {
                        val orderStatusKey = itemVal.orderStatusKey
                        if (orderStatusKey != null) {
                            val quantity = itemVal.quantity

                            // Remaining lots are (quantity - matchedQty) / lotSize with null
                            // counted as 0 and a null lotSize leaving the plain difference;
                            // integer division truncates, so quantity 1000, matched 250 and lot
                            // size 100 give 7.
                            val quantityInt = if (quantity == null) 0 else quantity.toInt()
                            val matchedQty = itemVal.matchedQty
                            var quantityVal = quantityInt - (if (matchedQty == null) 0 else matchedQty.toInt())

                            val lotSize = itemVal.lotSize
                            if (lotSize != null) {
                                quantityVal /= lotSize.toInt()
                            }
                            val price = itemVal.price
                            if (price != null) {
                                // LinkedHashMap keeps entries in the order they are put, so the
                                // fields go out in the order written here, starting with the
                                // request name.
                                val stringStringMap: MutableMap<String, String> = LinkedHashMap()
                                stringStringMap[""] = "reducecancelorder"
                                stringStringMap["msg"] = "10"
                                stringStringMap["uid"] = userId
                                stringStringMap["pwd"] = tradingKey
                                stringStringMap["status"] = orderStatusKey
                                stringStringMap["lot"] = quantityVal.toString()
                                stringStringMap["price"] = price
                                try {
                                    activity.showProgress()
                                    val apiService = ApiFactory.createApi(activity)
                                    val string = activity.getString(R.string.folder)
                                    val compositeDisposable = activity.compositeDisposable

                                    // Retries wrap the upstream call, the whole chain subscribes
                                    // on io, and results are delivered on the main thread where
                                    // the consumers can touch views.
                                    compositeDisposable?.add(apiService.cancelOrder(string, stringStringMap)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .retryWhen(RetryWhenFunction(3, 30L))
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(OrderActionConsumer(activity, 1), OrderErrorConsumer(activity, 1)))
                                } catch (e2: Exception) {
                                    e2.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Opens the expiry picker on the current expiryDate, or on today when it is null, with the
         * picked date going to DatePickerListener and dismissal to DatePickerDismissListener.
         */
        @JvmStatic
        fun showDatePicker(activity: TradeActivity) {
            val dateYear: Int
            val dateMonth: Int
            val dateDay: Int

            val expiryDate = activity.expiryDate
            if (expiryDate != null) {
                // Expects at least eight digits in yyyyMMdd order; characters 4 to 6 become a
                // zero-based month for DatePickerDialog, so "03" opens on month index 2.
                dateYear = expiryDate.substring(0, 4).toInt()
                dateMonth = expiryDate.substring(4, 6).toInt() - 1
                dateDay = expiryDate.substring(6, 8).toInt()
            } else {
                val calendar = Calendar.getInstance()
                // Calendar fields YEAR, MONTH (already zero based) and DAY_OF_MONTH.
                dateYear = calendar[1]
                dateMonth = calendar[2]
                dateDay = calendar[5]
            }

            val datePickerDialog = DatePickerDialog(activity, R.style.datepicker, DatePickerListener(activity), dateYear, dateMonth, dateDay)
            // Earliest selectable expiry is tomorrow
            val instance = Calendar.getInstance()
            instance.add(6, 1)
            datePickerDialog.datePicker.minDate = instance.timeInMillis
            datePickerDialog.show()
            // Set after show(), which still works because the listener is only needed once the
            // dialog is dismissed.
            datePickerDialog.setOnDismissListener(DatePickerDismissListener(activity))
        }
    }

    /**
     * Non-cancelable message dialog with the success icon. OK dismisses whatever alertDialog
     * holds when clicked, which is this dialog unless another one has replaced it since.
     */
    fun showOrderSuccessDialog(str: String) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.msg_dialog, null)
        val textView = inflate.findViewById<TextView>(R.id.alert_msg)
        val findViewById = inflate.findViewById<ImageView>(R.id.alert_ic)
        val btn = inflate.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)

        textView.text = str
        findViewById.setImageResource(R.drawable.i_ordersuccessful)

        alertDialog = AlertDialog.Builder(this, R.style.CustomDialog)
            .setView(inflate)
            .setCancelable(false)
            .show()

        btn.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                val dialog = alertDialog
                dialog?.dismiss()
            }
        })
    }

    /**
     * Same layout and behaviour as showOrderSuccessDialog but with the error icon; OK dismisses
     * whatever alertDialog holds at click time.
     */
    fun showErrorDialog(str: String) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.msg_dialog, null)
        val textView = inflate.findViewById<TextView>(R.id.alert_msg)
        val findViewById = inflate.findViewById<ImageView>(R.id.alert_ic)
        val btn = inflate.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)

        textView.text = str
        findViewById.setImageResource(R.drawable.i_error)

        alertDialog = AlertDialog.Builder(this, R.style.CustomDialog)
            .setView(inflate)
            .setCancelable(false)
            .show()

        btn.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                val dialog = alertDialog
                dialog?.dismiss()
            }
        })
    }

    /**
     * Result dialog for an accepted order. A null str gives the plain success text; otherwise the
     * warning sits in parentheses, e.g. "Low balance" gives "Order submitted successfully with
     * warning (Low balance).".
     */
    fun showOrderAcceptedDialog(str: String?) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.msg_dialog, null)
        val textView = inflate.findViewById<TextView>(R.id.alert_msg)
        val findViewById = inflate.findViewById<ImageView>(R.id.alert_ic)
        val btn = inflate.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)

        if (str != null) {
            val locale = Locale.US
            textView.text = String.format(locale, "Order submitted successfully with warning (%s).", str)
        } else {
            textView.text = "Order submitted successfully."
        }

        findViewById.setImageResource(R.drawable.i_ordersuccessful)
        alertDialog = AlertDialog.Builder(this, R.style.CustomDialog)
            .setView(inflate)
            .setCancelable(false)
            .show()

        // OK is handled by ClearInputClick instead of a plain dismiss like the other message
        // dialogs.
        btn.setOnClickListener(ClearInputClick(this))
        // Refresh the order list once the new order has had time to register
        scope.launch {
            delay(3000L)

            // Logon data and user id are read again when the delay ends; the reload is skipped if
            // either is then null.
            val webSocketManagerData = WebSocketManager.logonData
            if (webSocketManagerData != null) {
                val userId = webSocketManagerData.userId
                if (userId != null) {
                    loadOrderStatusSummary(userId)
                }
            }
        }
    }

    /**
     * Builds a read-only summary of the current form and, on confirm, sends confirmneworder with
     * the Confirmation's userId and token, whose reply format onOrderConfirmed describes. The view
     * each local holds is set by the R.id passed to findViewById, not by the local's name.
     */
    fun showOrderPreviewDialog(orderSummary: Confirmation) {
        val textViewPriceVal = LayoutInflater.from(this).inflate(R.layout.order_preview_dialog, null)
        val textViewAction = textViewPriceVal.findViewById<Button>(R.id.confirm)
        val editTextPriceVal = textViewPriceVal.findViewById<TextView>(R.id.remark)
        val textViewQtyVal = textViewPriceVal.findViewById<TextView>(R.id.stock_name)
        val editTextQtyVal = textViewPriceVal.findViewById<TextView>(R.id.type)
        val textViewTypeVal = textViewPriceVal.findViewById<TextView>(R.id.quantity)
        val textViewModality = textViewPriceVal.findViewById<TextView>(R.id.tradeVal)
        val textViewOrderType = textViewPriceVal.findViewById<TextView>(R.id.price)
        val modalityText = textViewPriceVal.findViewById<TextView>(R.id.modality)
        val textViewExpDate = textViewPriceVal.findViewById<TextView>(R.id.order_type)
        val accountText = textViewPriceVal.findViewById<TextView>(R.id.account)
        val expDateText = textViewPriceVal.findViewById<TextView>(R.id.exp_date)
        val dismissLayout = textViewPriceVal.findViewById<LinearLayout>(R.id.dismiss)
        val quantityTextView = textViewPriceVal.findViewById<TextView>(R.id.quantity_lbl)

        // Remarks are set only when non-empty; otherwise the layout's own text stays.
        val remarks = orderSummary.remarks
        if (!remarks.isNullOrEmpty()) {
            editTextPriceVal.text = remarks
        }

        var expiryDateStr = ""

        // Shown as "name (code)", e.g. stockName "Alpha" and stockCode "1234" give "Alpha (1234)";
        // left as the layout text if either is null.
        if (stockName != null && stockCode != null) {
            val locale = Locale.US
            textViewQtyVal.text = String.format(locale, "%s (%s)", stockName, stockCode)
        }

        if (tradeType == "B") {
            editTextQtyVal.text = getString(R.string.buy)
            editTextQtyVal.setTextColor(ContextCompat.getColor(this, R.color.color5))
        } else {
            editTextQtyVal.text = getString(R.string.sell)
            editTextQtyVal.setTextColor(ContextCompat.getColor(this, R.color.color6))
        }

        // Price and quantity are copied as typed, and the total below is computed from these
        // copied strings.
        textViewOrderType.text = fragmentTradeBinding.orderPrice.text.toString()
        textViewTypeVal.text = fragmentTradeBinding.orderQuantity.text.toString()

        // Board lot (modality 0) passes 100 as formatTotal's third argument and uses the board
        // quantity label; any other modality passes 1 and the odd-lot label.
        if (modality == 0) {
            modalityText.text = getString(R.string.board)
            quantityTextView.text = getString(R.string.quantity_label2)
            textViewModality.text = PriceFormatter.formatTotal(textViewOrderType.text.toString(), textViewTypeVal.text.toString(), 100)
        } else {
            modalityText.text = getString(R.string.odd)
            quantityTextView.text = getString(R.string.quantity_odd_label2)
            textViewModality.text = PriceFormatter.formatTotal(textViewOrderType.text.toString(), textViewTypeVal.text.toString(), 1)
        }

        // The order type label from the form is reused as it stands.
        textViewExpDate.text = fragmentTradeBinding.orderType.text
        accountText.text = clientCode

        // Reformats yyyyMMdd as dd/MM/yyyy; a null expiry, or one that fails to parse, shows an
        // empty date. SimpleDateFormat is lenient by default, so an out-of-range day rolls into
        // the next month instead of failing.
        val expDate = expiryDate
        if (expDate != null) {
            try {
                val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                val simpleDateFormat2 = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                val date = simpleDateFormat.parse(expDate)

                expiryDateStr = simpleDateFormat2.format(date!!)
            } catch (e2: Exception) {
                e2.printStackTrace()
                expiryDateStr = ""
            }
        }

        expDateText.text = expiryDateStr

        // Confirm dismisses the preview before anything else; if userId or token is null the click
        // ends there with nothing sent.
        textViewAction.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                val dialog = alertDialog

                dialog?.dismiss()
                val activity = this@TradeActivity

                if (orderSummary.userId != null && orderSummary.token != null) {
                    val stringStringMap: MutableMap<String, String> = LinkedHashMap()
                    stringStringMap[""] = "confirmneworder"
                    stringStringMap["msg"] = "7"
                    stringStringMap["username"] = orderSummary.userId!!
                    stringStringMap["token"] = orderSummary.token!!

                    activity.showProgress()

                    val apiService = ApiFactory.createApi(activity)
                    val string = activity.getString(R.string.folder)
                    val compositeDisposable = activity.compositeDisposable

                    compositeDisposable?.add(apiService.getConfirmedOrder(string, stringStringMap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(RetryWhenFunction(3, 30L))
                        .subscribeOn(Schedulers.io())
                        .subscribe(androidx.core.view.a_2(activity, 11), ActionDispatcher(activity, 8)))
                }
            }
        })

        // The dismiss area closes whatever alertDialog holds at click time.
        dismissLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                val dialog = alertDialog
                dialog?.dismiss()
            }
        })

        // alertDialog is assigned after the listeners above were created; they read it when
        // clicked, so they close this dialog. Unlike the message dialogs it keeps the builder's
        // default of being cancelable.
        alertDialog = AlertDialog.Builder(this, R.style.CustomDialog)
            .setView(textViewPriceVal)
            .create()

        alertDialog?.show()
    }

    /**
     * Bottom sheet for order type and validity. Day and next-day items set orderType and validity
     * directly and close the sheet; GTD items only set expiryMode, close the sheet and open the
     * date picker, changing neither orderType nor validity here.
     */
    fun showOrderTypeDialog() {
        val inflate = layoutInflater.inflate(R.layout.order_type_selection_dialog, null)

        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(inflate)

        val radioLimit = inflate.findViewById<RadioButton>(R.id.radioLimit)

        val radioStopLimit = inflate.findViewById<RadioButton>(R.id.radioStopLimit)

        val radioLimitIfTouch = inflate.findViewById<RadioButton>(R.id.radioLimitIfTouch)

        val radioIDSS = inflate.findViewById<RadioButton>(R.id.radioIDSS)

        val view = inflate.findViewById<LinearLayout>(R.id.stopLimitView)
        val view2 = inflate.findViewById<LinearLayout>(R.id.idssView)
        val itemLimitDay = inflate.findViewById<TextView>(R.id.limitDay)
        val itemLimitNextDay = inflate.findViewById<TextView>(R.id.limitNextDay)
        val itemLimitGTD = inflate.findViewById<TextView>(R.id.limitGTD)
        val itemStopLimitDay = inflate.findViewById<TextView>(R.id.stopLimitDay)
        val itemStopLimitGTD = inflate.findViewById<TextView>(R.id.stopLimitGTD)
        val itemLimitIfTouchDay = inflate.findViewById<TextView>(R.id.limitIfTouchDay)
        val itemLimitIfTouchGTD = inflate.findViewById<TextView>(R.id.limitIfTouchGTD)
        val itemIDSSDay = inflate.findViewById<TextView>(R.id.idssDay)

        itemLimitDay.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                fragmentTradeBinding.stopPriceLayout.visibility = View.GONE
                orderType = 0
                validity = 0
                bottomSheetDialog.dismiss()
            }
        })

        // Differs from limit day only in validity 1, which placeOrder still sends as ordervalidity
        // 0.
        itemLimitNextDay.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                fragmentTradeBinding.stopPriceLayout.visibility = View.GONE
                orderType = 0
                validity = 1
                bottomSheetDialog.dismiss()
            }
        })

        itemLimitGTD.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                expiryMode = 0
                bottomSheetDialog.dismiss()
                showDatePicker(this@TradeActivity)
            }
        })

        // Stop limit and limit-if-touch both show the stop price input and change only its hint,
        // since placeOrder sends that input's text as stopprice for orderType 1 and 2.
        itemStopLimitDay.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                fragmentTradeBinding.stopPriceLayout.visibility = View.VISIBLE
                fragmentTradeBinding.stopPrice.hint = getString(R.string.stop_price)
                orderType = 1
                validity = 0
                bottomSheetDialog.dismiss()
            }
        })

        itemStopLimitGTD.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                expiryMode = 1
                bottomSheetDialog.dismiss()
                showDatePicker(this@TradeActivity)
            }
        })

        itemLimitIfTouchDay.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                fragmentTradeBinding.stopPriceLayout.visibility = View.VISIBLE
                fragmentTradeBinding.stopPrice.hint = getString(R.string.trigger_price)
                orderType = 2
                validity = 0
                bottomSheetDialog.dismiss()
            }
        })

        itemLimitIfTouchGTD.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                expiryMode = 2
                bottomSheetDialog.dismiss()
                showDatePicker(this@TradeActivity)
            }
        })

        // IDSS hides the stop price input; placeOrder sends orderentry 12 for orderType 3 whatever
        // the modality.
        itemIDSSDay.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                fragmentTradeBinding.stopPriceLayout.visibility = View.GONE
                orderType = 3
                validity = 0
                bottomSheetDialog.dismiss()
            }
        })

        // Marks the current choice when the sheet opens: the radio for orderType, and a check on
        // the day item for validity 0 or on the GTD item for validity 6.
        when (orderType) {
            0 -> {
                radioLimit.isChecked = true
                when (validity) {
                    0 -> {
                        // The drawable goes in the end slot, after the item text.
                        itemLimitDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_check, 0)
                    }

                    6 -> {
                        itemLimitGTD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_check, 0)
                    }
                }
            }

            1 -> {
                radioStopLimit.isChecked = true
                when (validity) {
                    0 -> {
                        itemStopLimitDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_check, 0)
                    }

                    6 -> {
                        itemStopLimitGTD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_check, 0)
                    }
                }
            }

            2 -> {
                radioLimitIfTouch.isChecked = true
                when (validity) {
                    0 -> {
                        itemLimitIfTouchDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_check, 0)
                    }

                    6 -> {
                        itemLimitIfTouchGTD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_check, 0)
                    }
                }
            }

            3 -> {
                radioIDSS.isChecked = true
                if (validity == 0) {
                    itemIDSSDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.i_check, 0)
                }
            }
        }

        // Buy with board lot hides only the IDSS section; buy with any other modality, and sell
        // with modality 1, also hide the stop-limit section and radio. Sell with modality 0 shows
        // everything, and limit and limit-if-touch stay visible in every case.
        if (tradeType == "B") {
            if (modality == 0) {
                view2.visibility = View.GONE
                radioIDSS.visibility = View.GONE
            } else {
                view.visibility = View.GONE
                view2.visibility = View.GONE
                radioStopLimit.visibility = View.GONE
                radioIDSS.visibility = View.GONE
            }
        } else if (modality == 1) {
            view.visibility = View.GONE
            view2.visibility = View.GONE
            radioStopLimit.visibility = View.GONE
            radioIDSS.visibility = View.GONE
        }

        // Runs on every dismissal, including when an item click calls dismiss().
        bottomSheetDialog.setOnDismissListener(OrderTypeDismissListener(this))
        bottomSheetDialog.show()
    }

    /**
     * PIN prompt; TradingPinConfirmListener gets the input, this activity and itemVal, which
     * onDialogDismissed passes as null when it reopens the prompt after an invalid PIN.
     */
    fun showTradingPinDialog(itemVal: OrderStatusItem?) {
        val textViewPrice = LayoutInflater.from(this).inflate(R.layout.trading_pin_dialog, null)
        val iv = textViewPrice.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
        val editText = textViewPrice.findViewById<EditText>(R.id.group_editText)
        val dismissLayout = textViewPrice.findViewById<LinearLayout>(R.id.dismiss)
        // Focus is requested before the dialog is shown, so the input holds focus when the window
        // appears.
        editText.requestFocus()
        iv.setOnClickListener(TradingPinConfirmListener(editText, this, itemVal))
        dismissLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                val dialog = alertDialog
                dialog?.dismiss()
            }
        })
        // Back presses and outside taps do not close it; in this class only the dismiss area does.
        alertDialog = AlertDialog.Builder(this, R.style.CustomDialog).setView(textViewPrice).create()
        val dialog = alertDialog
        dialog?.setCancelable(false)
        val dialog2 = alertDialog
        dialog2?.window?.setSoftInputMode(5)
        val dialog3 = alertDialog
        dialog3?.show()
    }

    /**
     * Price falls back from lastPrice to previousPrice to a dash. Unlike updateOddLotView, an
     * empty change rate leaves the previous rate text on screen.
     */
    fun updateBoardLotView() {
        val lastPrice = boardLotData.lastPrice
        if (lastPrice == null || lastPrice.isEmpty()) {
            val previousPrice = boardLotData.previousPrice
            if (previousPrice == null || previousPrice.isEmpty()) {
                fragmentTradeBinding.stockPrice.text = getString(R.string.dash)
            } else {
                fragmentTradeBinding.stockPrice.text = boardLotData.previousPrice
            }
        } else {
            fragmentTradeBinding.stockPrice.text = boardLotData.lastPrice
        }

        val priceChange = boardLotData.priceChange
        if (priceChange == null || priceChange.isEmpty()) {
            fragmentTradeBinding.priceChange.text = getString(R.string.dash)
        } else {
            fragmentTradeBinding.priceChange.text = boardLotData.priceChange
        }

        val priceChangeRate = boardLotData.priceChangeRate
        if (priceChangeRate != null && !priceChangeRate.isEmpty()) {
            val locale = Locale.US
            fragmentTradeBinding.priceChangeRate.text = String.format(locale, "(%s)", boardLotData.priceChangeRate)
        }

        val totalVolume = boardLotData.totalVolume
        if (totalVolume == null || totalVolume.isEmpty()) {
            fragmentTradeBinding.volValue.text = getString(R.string.empty_val)
        } else {
            fragmentTradeBinding.volValue.text = boardLotData.totalVolume
        }

        // Only the sign matters: positive gives the up arrow and color5, negative the down arrow
        // and color6, zero no arrow and black; price, change and rate always share one color.
        val priceDirection = boardLotData.priceDirection
        if (priceDirection > 0) {
            fragmentTradeBinding.priceIndicator.visibility = View.VISIBLE
            fragmentTradeBinding.priceIndicator.setImageResource(R.drawable.i_up)
            fragmentTradeBinding.stockPrice.setTextColor(ContextCompat.getColor(this, R.color.color5))
            fragmentTradeBinding.priceChange.setTextColor(ContextCompat.getColor(this, R.color.color5))
            fragmentTradeBinding.priceChangeRate.setTextColor(ContextCompat.getColor(this, R.color.color5))
        } else if (priceDirection < 0) {
            fragmentTradeBinding.priceIndicator.visibility = View.VISIBLE
            fragmentTradeBinding.priceIndicator.setImageResource(R.drawable.i_down)
            fragmentTradeBinding.stockPrice.setTextColor(ContextCompat.getColor(this, R.color.color6))
            fragmentTradeBinding.priceChange.setTextColor(ContextCompat.getColor(this, R.color.color6))
            fragmentTradeBinding.priceChangeRate.setTextColor(ContextCompat.getColor(this, R.color.color6))
        } else {
            fragmentTradeBinding.priceIndicator.visibility = View.GONE
            fragmentTradeBinding.stockPrice.setTextColor(ContextCompat.getColor(this, R.color.black))
            fragmentTradeBinding.priceChange.setTextColor(ContextCompat.getColor(this, R.color.black))
            fragmentTradeBinding.priceChangeRate.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
    }

    /**
     * Redraws depth from marketDepth for modality 0 or from oddMarketDepth otherwise, and may fill
     * the price input with the top bid for a sell or the top offer for a buy. forceUpdate decides
     * whether the adapters are refreshed, while totals are written regardless.
     */
    fun updateMarketDepth(forceUpdate: Boolean, bidInterested: Boolean) {
        if (modality == 0) {
            val marketDepth = marketDepth
            if (marketDepth != null) {
                val buyQueueList: List<QueueItem>? = marketDepth.buyQueueList
                if (buyQueueList != null) {
                    if (tradeType == "S") {
                        // Autofill rule: never on an empty queue; with bidInterested it always
                        // overwrites; otherwise only while the input still equals
                        // R.string.default_stock_price, so a typed price is kept. E.g. a sell with
                        // a non-empty bid queue and the default text in the input gets
                        // buyQueueList[0].price.
                        var isNoChangeInProgress = buyQueueList.isEmpty()
                        if (!isNoChangeInProgress) {
                            if (!bidInterested) {
                                val finalPriceText = fragmentTradeBinding.orderPrice.text.toString()
                                isNoChangeInProgress = finalPriceText != getString(R.string.default_stock_price)
                            }
                        }
                        if (!isNoChangeInProgress) {
                            fragmentTradeBinding.orderPrice.setText(buyQueueList[0].price)
                        }
                    }

                    if (forceUpdate) {
                        // Board-lot data goes to the adapter with true as the first argument; the
                        // odd-lot branch passes false.
                        buyDepthAdapter?.updateItems(true, buyQueueList)
                    }
                }

                val sellQueueList: List<QueueItem>? = marketDepth.sellQueueList
                if (sellQueueList != null) {
                    if (tradeType == "B") {
                        var isNoChangeInProgress2 = sellQueueList.isEmpty()
                        if (!isNoChangeInProgress2) {
                            if (!bidInterested) {
                                val finalPriceText = fragmentTradeBinding.orderPrice.text.toString()
                                isNoChangeInProgress2 = finalPriceText != getString(R.string.default_stock_price)
                            }
                        }
                        if (!isNoChangeInProgress2) {
                            fragmentTradeBinding.orderPrice.setText(sellQueueList[0].price)
                        }
                    }

                    if (forceUpdate) {
                        sellDepthAdapter?.updateItems(true, sellQueueList)
                    }
                }

                // Totals are replaced only when present, so a null keeps the last value shown.
                val totalBuyQty = marketDepth.totalBuyQty
                if (totalBuyQty != null) {
                    fragmentTradeBinding.totalBuyVolume.text = totalBuyQty
                }

                val totalSellQty = marketDepth.totalSellQty
                if (totalSellQty != null) {
                    fragmentTradeBinding.totalSellVolume.text = totalSellQty
                }
            }
        } else {
            // Same rules on the odd-lot snapshot, with false passed to updateItems.
            val oddMarketDepth = oddMarketDepth
            if (oddMarketDepth != null) {
                val buyQueueList2: List<QueueItem>? = oddMarketDepth.buyQueueList
                if (buyQueueList2 != null) {
                    if (tradeType == "S") {
                        var isNoChangeInProgress3 = buyQueueList2.isEmpty()
                        if (!isNoChangeInProgress3) {
                            if (!bidInterested) {
                                val finalPriceText = fragmentTradeBinding.orderPrice.text.toString()
                                isNoChangeInProgress3 = finalPriceText != getString(R.string.default_stock_price)
                            }
                        }
                        if (!isNoChangeInProgress3) {
                            fragmentTradeBinding.orderPrice.setText(buyQueueList2[0].price)
                        }
                    }

                    if (forceUpdate) {
                        buyDepthAdapter?.updateItems(false, buyQueueList2)
                    }
                }

                val sellQueueList2: List<QueueItem>? = oddMarketDepth.sellQueueList
                if (sellQueueList2 != null) {
                    if (tradeType == "B") {
                        var isNoChangeInProgress4 = sellQueueList2.isEmpty()
                        if (!isNoChangeInProgress4) {
                            if (!bidInterested) {
                                val finalPriceText = fragmentTradeBinding.orderPrice.text.toString()
                                isNoChangeInProgress4 = finalPriceText != getString(R.string.default_stock_price)
                            }
                        }
                        if (!isNoChangeInProgress4) {
                            fragmentTradeBinding.orderPrice.setText(sellQueueList2[0].price)
                        }
                    }

                    if (forceUpdate) {
                        sellDepthAdapter?.updateItems(false, sellQueueList2)
                    }
                }

                val totalBuyQty2 = oddMarketDepth.totalBuyQty
                if (totalBuyQty2 != null) {
                    fragmentTradeBinding.totalBuyVolume.text = totalBuyQty2
                }

                val totalSellQty2 = oddMarketDepth.totalSellQty
                if (totalSellQty2 != null) {
                    fragmentTradeBinding.totalSellVolume.text = totalSellQty2
                }
            }
        }
    }

    /**
     * Same layout as updateBoardLotView, but the price has no previousPrice fallback and an empty
     * change rate shows a dash in parentheses instead of keeping the old text.
     */
    fun updateOddLotView() {
        val lastPrice = oddLotData.lastPrice
        if (lastPrice == null || lastPrice.isEmpty()) {
            fragmentTradeBinding.stockPrice.text = getString(R.string.dash)
        } else {
            fragmentTradeBinding.stockPrice.text = oddLotData.lastPrice
        }

        val priceChange = oddLotData.priceChange
        if (priceChange == null || priceChange.isEmpty()) {
            fragmentTradeBinding.priceChange.text = getString(R.string.dash)
        } else {
            fragmentTradeBinding.priceChange.text = oddLotData.priceChange
        }

        val priceChangeRate = oddLotData.priceChangeRate
        if (priceChangeRate != null && !priceChangeRate.isEmpty()) {
            val locale = Locale.US
            fragmentTradeBinding.priceChangeRate.text = String.format(locale, "(%s)", oddLotData.priceChangeRate)
        } else {
            val locale2 = Locale.US
            fragmentTradeBinding.priceChangeRate.text = String.format(locale2, "(%s)", getString(R.string.dash))
        }

        val totalVolume = oddLotData.totalVolume
        if (totalVolume == null || totalVolume.isEmpty()) {
            fragmentTradeBinding.volValue.text = getString(R.string.empty_val)
        } else {
            fragmentTradeBinding.volValue.text = oddLotData.totalVolume
        }

        val priceDirection = oddLotData.priceDirection
        if (priceDirection > 0) {
            fragmentTradeBinding.priceIndicator.visibility = View.VISIBLE
            fragmentTradeBinding.priceIndicator.setImageResource(R.drawable.i_up)
            fragmentTradeBinding.stockPrice.setTextColor(ContextCompat.getColor(this, R.color.color5))
            fragmentTradeBinding.priceChange.setTextColor(ContextCompat.getColor(this, R.color.color5))
            fragmentTradeBinding.priceChangeRate.setTextColor(ContextCompat.getColor(this, R.color.color5))
        } else if (priceDirection < 0) {
            fragmentTradeBinding.priceIndicator.visibility = View.VISIBLE
            fragmentTradeBinding.priceIndicator.setImageResource(R.drawable.i_down)
            fragmentTradeBinding.stockPrice.setTextColor(ContextCompat.getColor(this, R.color.color6))
            fragmentTradeBinding.priceChange.setTextColor(ContextCompat.getColor(this, R.color.color6))
            fragmentTradeBinding.priceChangeRate.setTextColor(ContextCompat.getColor(this, R.color.color6))
        } else {
            fragmentTradeBinding.priceIndicator.visibility = View.GONE
            fragmentTradeBinding.stockPrice.setTextColor(ContextCompat.getColor(this, R.color.black))
            fragmentTradeBinding.priceChange.setTextColor(ContextCompat.getColor(this, R.color.black))
            fragmentTradeBinding.priceChangeRate.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
    }

    /** Checks the price against the tick size of its price band and shows the nearest valid prices if it is off. */
    fun validatePrice(priceDouble: Double, itemVal: String): Boolean {
        return try {
            // Prices are scaled to thousandths and rounded so tick checks work on whole numbers;
            // from 10.0 the step is 100 thousandths. E.g. 12.34 gives 12340, remainder 40, so the
            // closest prices are 12.300 and 12.400.
            if (priceDouble >= 10.0) {
                val d2 = Math.round(priceDouble * 1000.0).toDouble()
                val modResult = d2 % 100.0
                if (modResult > 0.0) {
                    val lowerPrice = (d2 - modResult) / 1000.0
                    val upperPrice = (100 - modResult + d2) / 1000.0
                    val locale = Locale.US
                    val formatString = String.format(locale, "%.3f", lowerPrice)
                    val formatString2 = String.format(locale, "%.3f", upperPrice)
                    val formatString3 = String.format(locale, "%s Price entered is not valid. The closest valid price are MYR %s and MYR %s", itemVal, formatString, formatString2)
                    showMessage(false, formatString3)
                    false
                } else {
                    true
                }
            } else if (priceDouble >= 1.0) {
                val d2 = Math.round(priceDouble * 1000.0).toDouble()
                val modResult = d2 % 10.0
                if (modResult > 0.0) {
                    val lowerPrice = (d2 - modResult) / 1000.0
                    val upperPrice = (10 - modResult + d2) / 1000.0
                    val locale3 = Locale.US
                    val formatString = String.format(locale3, "%.3f", lowerPrice)
                    val formatString2 = String.format(locale3, "%.3f", upperPrice)
                    val formatString3 = String.format(locale3, "%s Price entered is not valid. The closest valid price are MYR %s and MYR %s", itemVal, formatString, formatString2)
                    showMessage(false, formatString3)
                    false
                } else {
                    true
                }
            } else if (priceDouble == "0.000".toDouble()) {
                val formatString3 = String.format(Locale.US, "Invalid %s price.", itemVal)
                showMessage(false, formatString3)
                false
            } else {
                // Below 1.0 the step is 5 thousandths, e.g. 0.372 gives 372, remainder 2, closest
                // 0.370 and 0.375.
                val d2 = Math.round(priceDouble * 1000.0).toDouble()
                val modResult = d2 % 5.0
                if (modResult > 0.0) {
                    val lowerPrice = (d2 - modResult) / 1000.0
                    val upperOffset = if (modResult > 5.0) 10.0 else 5.0
                    val upperPrice: Double = (upperOffset - modResult + d2) / 1000.0
                    val locale4 = Locale.US
                    val formatString = String.format(locale4, "%.3f", lowerPrice)
                    val formatString2 = String.format(locale4, "%.3f", upperPrice)
                    val formatString3 = String.format(locale4, "%s Price entered is not valid. The closest valid price are MYR %s and MYR %s", itemVal, formatString, formatString2)
                    showMessage(false, formatString3)
                    false
                } else {
                    true
                }
            }
        } catch (e2: Exception) {
            // An exception while checking or formatting returns false without any message.
            false
        }
    }

    /**
     * Acts on the dismissed dialog's text, compared exactly: a session expiry goes to login,
     * either next-day order text resubmits for the next trading day, and the invalid PIN text
     * reopens the PIN prompt. Other messages and isResetAction are ignored here.
     */
    override fun onDialogDismissed(isResetAction: Boolean, message: String) {

        if (message == "Session Expired") {
            navigateToLogin()
        } else if (message == getString(R.string.next_tradingday_order) || message == getString(R.string.next_day_order)) {
            val webSocketManagerData = WebSocketManager.logonData
            if (webSocketManagerData != null) {
                val nextTradingDay = webSocketManagerData.nextTradingDay
                if (nextTradingDay != null) {
                    // A GTD order (validity 6) keeps its picked expiry; any other validity takes
                    // the next trading day as expiryDate, and the order is resent with that day as
                    // orderdate.
                    if (validity != 6) {
                        expiryDate = nextTradingDay
                    }
                    placeOrder(nextTradingDay)
                }
            }
        } else if (message == getString(R.string.invalid_tradingpin)) {
            showTradingPinDialog(null)
        }
    }

    /**
     * Sends the same unsubscribes and cache clears as onPause, then removes the subscription that
     * onCreate added for the same code and index pair.
     */
    override fun onDestroy() {
        super.onDestroy()
        val webSocketManager = WebSocketManager
        // 101 and 102 are the ids of the depth and odd lot requests sent in onResume.
        webSocketManager.handleMessage(ChartRequests.unsubscribe(101))
        webSocketManager.handleMessage(ChartRequests.unsubscribe(102))
        webSocketManager.handleMessage(ChartRequests.unsubscribe(stockIndex))
        webSocketManager.clearStockGeneralEx(stockIndex)
        webSocketManager.clearStockMarketByName(stockCode)
        webSocketManager.clearMarketDepth(stockIndex)
        webSocketManager.clearOddMarketDepth(stockIndex)
        webSocketManager.clearOddLotInfo(stockIndex)
        webSocketManager.clearTradeDetails(stockIndex)
        webSocketManager.clearStockMarket(stockIndex)

        val str = stockCode
        if (str != null) {
            webSocketManager.removeSubscriptions(str, stockIndex)
        }
    }

    /**
     * Stops the three streams opened in onResume and clears this stock's cached live data, so each
     * return to the screen starts from fresh requests.
     */
    override fun onPause() {
        super.onPause()
        val webSocketManager = WebSocketManager
        webSocketManager.handleMessage(ChartRequests.unsubscribe(101))
        webSocketManager.handleMessage(ChartRequests.unsubscribe(102))
        webSocketManager.handleMessage(ChartRequests.unsubscribe(stockIndex))
        webSocketManager.clearStockGeneralEx(stockIndex)
        webSocketManager.clearStockMarketByName(stockCode)
        webSocketManager.clearMarketDepth(stockIndex)
        webSocketManager.clearOddMarketDepth(stockIndex)
        webSocketManager.clearOddLotInfo(stockIndex)
        webSocketManager.clearTradeDetails(stockIndex)
        webSocketManager.clearStockMarket(stockIndex)
    }

    /**
     * Requests go out only for a real index, so NO_SELECTION sends nothing; the third request uses
     * stockIndex itself as its id, matching unsubscribe(stockIndex) in onPause and onDestroy.
     */
    override fun onResume() {
        super.onResume()
        val i = stockIndex
        if (i >= 0) {
            val webSocketManager = WebSocketManager
            webSocketManager.handleMessage(ChartRequests.buildRequest(i, 101))
            webSocketManager.handleMessage(ChartRequests.buildRequest(stockIndex, 102))
            webSocketManager.handleMessage(ChartRequests.buildRequest(stockIndex, stockIndex))
        }
    }

    /**
     * Must stay in step with the restore block in onCreate, which reads every key written here;
     * tradeType goes out twice, under TRADE_TYPE and ACTION_TYPE, and expiryMode is not saved.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putString("STK_CODE", stockCode)
        bundle.putInt("STK_IDX", stockIndex)
        bundle.putString("STK_NAME", stockName)
        bundle.putString("TRADE_TYPE", tradeType)
        // Both depth objects are Parcelable, so whole depth snapshots travel in the bundle.
        bundle.putParcelable("MKT_DEPTH_OBJ", marketDepth)
        bundle.putParcelable("ODD_MKTDEPTH_OBJ", oddMarketDepth)
        bundle.putInt("MODALITY", modality)
        bundle.putInt("ORDER_TYPE", orderType)
        bundle.putInt("VALIDITY", validity)
        bundle.putString("ACTION_TYPE", tradeType)
        bundle.putString("EXPIRY_DATE", expiryDate)
        bundle.putString("SEL_CLIENT_CODE", clientCode)
        bundle.putString("SEL_CLIENT_NAME", clientName)
        bundle.putString("SEL_BRANCH_CODE", branchCode)
        bundle.putString("CURRENCY", currency)
        bundle.putString("AVAILABLE_QTY", availableQty)
        bundle.putString("TRADING_LIMIT", tradingLimit)
        bundle.putString("UPPER_LIMIT", upperLimit)
        bundle.putString("LOWER_LIMIT", lowerLimit)
        bundle.putBoolean("BOARD_LOT", boardLot)
        super.onSaveInstanceState(bundle)
    }

    /**
     * With no client yet, reads enc_user from IntegerConverter.preferences, looks up the code
     * stored under "<enc_user>_client" (user "u1" gives key "u1_client") and takes the first
     * matching entry in logonData.clientList. If nothing matches, the fields and the label stay
     * unchanged; with a client already set, only the label is written.
     */
    fun loadClientInfo() {
        val itemVal = clientCode
        val itemVal2 = clientName
        if (itemVal.isNullOrEmpty() && itemVal2.isNullOrEmpty()) {
            val userprefs = IntegerConverter.preferences
            val string = userprefs.getString("enc_user", "")
            if (string != null && !string.isEmpty()) {
                val locale = Locale.US
                val string2 = String.format(locale, "%s_client", string)
                val prefs = IntegerConverter.preferences
                val string3 = prefs.getString(string2, "")
                if (string3 != null) {
                    val obj = WebSocketManager.logonData ?: return
                    val clientList = obj.clientList ?: return
                    for (clientModel in clientList) {
                        // A match sets code, name and branch together, with branchCode taken from
                        // the client's companyCode.
                        if (clientModel.clientCode == string3) {
                            clientCode = clientModel.clientCode
                            clientName = clientModel.clientName
                            branchCode = clientModel.companyCode
                            val n1 = mainBinding().loginLabel
                            val locale2 = Locale.US
                            n1.text = String.format(locale2, "%s - %s", clientModel.clientCode, clientModel.clientName)
                            return
                        }
                    }
                }
                return
            }
            return
        }

        val n = mainBinding().loginLabel
        val locale3 = Locale.US
        // When only one of the two is set the other prints as "null", e.g. "C1 - null".
        n.text = String.format(locale3, "%s - %s", clientCode, clientName)
    }

    /**
     * Buy gets btn_buy_bg with sell greyed; any other tradeType gets a red sell button with buy
     * greyed.
     */
    fun updateActionButtons() {
        if (tradeType == "B") {
            fragmentTradeBinding.btnSell.setBackgroundResource(R.drawable.btn_grey_bg)
            fragmentTradeBinding.btnBuy.setBackgroundResource(R.drawable.btn_buy_bg)
        } else {
            fragmentTradeBinding.btnSell.setBackgroundResource(R.drawable.btn_red_bg)
            fragmentTradeBinding.btnBuy.setBackgroundResource(R.drawable.btn_grey_bg)
        }
    }

    /**
     * Builds and sends neworderadvanced from the form inputs and the state fields. A non-empty
     * expDate is sent as orderdate, as onDialogDismissed does with the next trading day; a null or
     * empty one sends no orderdate.
     */
    fun placeOrder(expDate: String?) {
        // Each !! below throws NullPointerException into the catch when logon data or a selection
        // field is null; the request is then not sent and only the stack trace is printed.
        try {
            var str2 = ""
            val obj: LogonData = WebSocketManager.logonData ?: return

            val map2: MutableMap<String, String> = LinkedHashMap()
            map2[""] = "neworderadvanced"
            map2["msg"] = "6"
            map2["serial"] = "1"
            map2["uid"] = obj.userId!!
            map2["bid"] = branchCode!!
            map2["pwd"] = obj.tradingKey!!
            map2["clnt"] = clientCode!!
            map2["orderType"] = tradeType!!
            map2["sCode"] = stockCode!!
            map2["lot"] = fragmentTradeBinding.orderQuantity.text.toString()
            map2["price"] = fragmentTradeBinding.orderPrice.text.toString()
            map2["hlg"] = "0"
            // Trigger fields follow orderType: 1 sends modality 4 and triggerparam 3, 2 sends L
            // and 6, and anything else sends 2 and 0.
            map2["modality"] = when (orderType) {
                1 -> "4"
                2 -> "L"
                else -> "2"
            }
            map2["currency"] = currency!!
            // orderType 3 takes precedence over the lot mode; otherwise board lot sends 0 and odd
            // lot 8.
            map2["orderentry"] = if (orderType == 3) "12" else if (modality == 0) "0" else "8"
            map2["exchange"] = "BM"
            map2["lotsize"] = "0"
            val i2 = validity
            // Day and next-day both go out as ordervalidity 0; 6 and any other value are sent as
            // their number.
            if (i2 == 0 || i2 == 1) {
                map2["ordervalidity"] = "0"
            } else {
                map2["ordervalidity"] = i2.toString()
            }
            map2["sname"] = stockName!!

            // stopprice is always present, empty unless orderType is 1 or 2.
            val i4 = orderType
            if (i4 == 1 || i4 == 2) {
                str2 = fragmentTradeBinding.stopPrice.text.toString()
            }
            map2["stopprice"] = str2

            when (orderType) {
                1 -> {
                    map2["triggerparam"] = "3"
                }
                2 -> {
                    map2["triggerparam"] = "6"
                }
                else -> {
                    map2["triggerparam"] = "0"
                }
            }

            map2["triggersession"] = "0"

            // expdate goes out only for validity 6, read from expiryDate with !!, whether or not
            // expDate was passed; e.g. validity 0 with a next trading day sends orderdate and no
            // expdate.
            if (expDate.isNullOrEmpty()) {
                if (validity == 6) {
                    map2["expdate"] = expiryDate!!
                }
            } else {
                map2["orderdate"] = expDate
                if (validity == 6) {
                    map2["expdate"] = expiryDate!!
                }
            }

            // Progress is raised just before the request; the consumers get code 2, where
            // loadAvailableQty uses 0 and loadTradingLimit 1.
            showProgress()
            val apiService = ApiFactory.createApi(this)
            val string = getString(R.string.folder)
            val compositeDisposable = this.compositeDisposable ?: return

            compositeDisposable.add(apiService.placeOrder(string, map2)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30L))
                .subscribeOn(Schedulers.io())
                .subscribe(TradeResultConsumer(this, 2), TradeErrorConsumer(this, 2)))

        } catch (e2: Exception) {
            e2.printStackTrace()
        }

    }

    /**
     * Returns silently while finishing or without a user id; clientCode, branchCode and stockCode
     * may be null and are passed as they are.
     */
    fun loadAvailableQty() {
        if (isFinishing) return
        val obj: LogonData = WebSocketManager.logonData ?: return
        val userId = obj.userId ?: return

        val apiService = ApiFactory.createApi(this)
        val folderName = getString(R.string.folder)
        val compositeDisposable = this.compositeDisposable ?: return

        compositeDisposable.add(apiService.getAvailableStockQty(folderName, userId, clientCode, branchCode, stockCode)
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RetryWhenFunction(3, 30L))
            .subscribeOn(Schedulers.io())
            .subscribe(TradeResultConsumer(this, 0), TradeErrorConsumer(this, 0)))
    }

    /**
     * Requests up to 100 orders starting at index 0 for the selected client with extrainfo 1; a
     * null branchCode or clientCode lands in the catch, which hides the progress and prints the
     * error.
     */
    fun loadOrderStatusSummary(s: String) {
        try {
            val map2: MutableMap<String, String> = LinkedHashMap()
            map2[""] = "orderstatussummary"
            map2["msg"] = "8"
            map2["uid"] = s
            map2["bid"] = branchCode!!
            map2["clnt"] = clientCode!!
            map2["extrainfo"] = "1"
            map2["ordIndex"] = 0.toString()
            map2["NOrder"] = "100"
            val apiService = ApiFactory.createApi(this)
            val folderName = this.getString(R.string.folder)
            val compositeDisposable = this.compositeDisposable ?: return
            compositeDisposable.add(apiService.getOrderStatus(folderName, map2)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30L))
                .subscribeOn(Schedulers.io())
                .subscribe(OrderActionConsumer(this, 0), OrderErrorConsumer(this, 0)))
        } catch (e2: Exception) {
            this.hideProgress()
            e2.printStackTrace()
        }
    }

    /**
     * Unlike loadAvailableQty it does not check isFinishing; the shared consumer classes receive
     * code 1.
     */
    fun loadTradingLimit() {
        val obj: LogonData = WebSocketManager.logonData ?: return
        val userId = obj.userId ?: return

        val apiService = ApiFactory.createApi(this)
        val folderName = this.getString(R.string.folder)
        val compositeDisposable = this.compositeDisposable ?: return

        compositeDisposable.add(apiService.getAvailableTradingLimit(folderName, userId, clientCode, branchCode)
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RetryWhenFunction(3, 30L))
            .subscribeOn(Schedulers.io())
            .subscribe(TradeResultConsumer(this, 1), TradeErrorConsumer(this, 1)))
    }

    /**
     * View lookup used only in onCreate: T is inferred from each val's declared type and the cast
     * is unchecked, so a view of another class fails with ClassCastException at the assignment in
     * onCreate, not inside this method.
     */
    private fun <T : View?> bind(view: View, rid: Int): T {
        val findViewById = ViewBindings.findChildViewById<View?>(view, rid)
        if (findViewById == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(rid))
        }
        return findViewById as T
    }

    /**
     * Odd-lot quote holder; updateOddLotView reads every field except lotSize and tickSize.
     */
    class OddLotData {
        @JvmField var lastPrice: String? = null
        @JvmField var lotSize: Int = 0
        @JvmField var tickSize: Int = 0
        @JvmField var priceChange: String? = null
        @JvmField var priceChangeRate: String? = null
        @JvmField var totalVolume: String? = null
        /**
         * Only its sign is used: positive up, negative down, zero unchanged.
         */
        @JvmField var priceDirection: Int = 0
    }

    /**
     * Board-lot quote holder; the views read it through updateBoardLotView.
     */
    class BoardLotData {
        @JvmField var lastPrice: String? = null
        @JvmField var priceChange: String? = null
        @JvmField var priceChangeRate: String? = null
        @JvmField var totalVolume: String? = null
        /**
         * Shown as the price whenever lastPrice is null or empty.
         */
        @JvmField var previousPrice: String? = null
        @JvmField var priceDirection: Int = 0
    }
}
