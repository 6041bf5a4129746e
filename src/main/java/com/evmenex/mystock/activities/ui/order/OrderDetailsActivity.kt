package com.evmenex.mystock.activities.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import app.format.IntegerConverter
import app.binding.FragmentOrderstatusDetailBinding
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.observer.BackButtonListener
import app.observer.ObserverDispatcher
import app.observer.SubmitOrderListener
import app.observer.ToggleFlagListener
import app.observer.ToggleOptionListener
import app.observer.TradingPinConfirmListener
import app.socket.ChartRequests
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import app.account.CallbackHandler
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.order.OrderDetails
import com.evmenex.mystock.activities.pojo.response.RespOSDetails
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

/**
 * One order of the orders tab (extras STOCK_CODE, STOCK_NAME, STATUS_KEY, STATUS): its details from
 * the server, and a form to modify its price and quantity (and stop or trigger price for modality
 * 4 or L).
 */
class OrderDetailsActivity : MainActivity() {

    lateinit var fragmentOrderstatusDetailBinding: FragmentOrderstatusDetailBinding

    var stockCode: String? = null
    var stockName: String? = null
    var statusKey: String? = null
    var status: String? = null
    var orderDetails: OrderDetails? = null

    /** The modify form is shown while flagToggled; the full details while optionToggled. */
    var flagToggled = false
    var optionToggled = false

    /** The stock's index, from the search results for its code; -1 until they come. */
    var stockIndex = -1

    /** Live price and limits of the stock, kept by ObserverDispatcher case 0. */
    @JvmField var lastPrice: String? = null
    @JvmField var upperLimit: String? = null
    @JvmField var lowerLimit: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_orderstatus_detail, null, false)
        fragmentOrderstatusDetailBinding = FragmentOrderstatusDetailBinding(
            view as NestedScrollView, requireChild(view, R.id.stock_name), requireChild(view, R.id.status),
            requireChild(view, R.id.details), requireChild(view, R.id.btnModify), requireChild(view, R.id.btnMore),
            requireChild(view, R.id.modifyPanel), requireChild(view, R.id.txtPrice), requireChild(view, R.id.txtQuantity),
            requireChild(view, R.id.stopPriceRow), requireChild(view, R.id.txtStopPrice), requireChild(view, R.id.btnSubmit)
        )
        mainBinding().container.addView(view)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener(BackButtonListener(this))

        stockCode = intent.getStringExtra("STOCK_CODE")
        stockName = intent.getStringExtra("STOCK_NAME")
        statusKey = intent.getStringExtra("STATUS_KEY")
        status = intent.getStringExtra("STATUS")

        fragmentOrderstatusDetailBinding.btnModify.setOnClickListener(ToggleFlagListener(this))
        fragmentOrderstatusDetailBinding.btnMore.setOnClickListener(ToggleOptionListener(this))
        fragmentOrderstatusDetailBinding.btnSubmit.setOnClickListener(SubmitOrderListener(this))

        stockCode?.let { code ->
            WebSocketManager.addSubscription(code, -1)
            WebSocketManager.liveData?.stockMarketByName?.get(code)?.observe(this, ObserverDispatcher(this, 0))
            // The order names its stock by code: the search for the code gives the index to subscribe.
            WebSocketManager.liveData?.searchResults?.observe(this) { list ->
                list?.firstOrNull { it.stockCode == code && it.stkIndex >= 0 }?.takeIf { stockIndex < 0 }?.let {
                    WebSocketManager.clearTopStocks()
                    stockIndex = it.stkIndex
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) WebSocketManager.handleMessage(ChartRequests.buildRequest(stockIndex, stockIndex))
                }
            }
            WebSocketManager.handleMessage(ChartRequests.searchRequest(code))
        }
        updateView()
        loadOrderDetails()
    }

    /** The stock's price and limits are subscribed while the screen shows, as on the trade screen. */
    override fun onResume() {
        super.onResume()
        if (stockIndex >= 0) WebSocketManager.handleMessage(ChartRequests.buildRequest(stockIndex, stockIndex))
    }

    override fun onPause() {
        super.onPause()
        if (stockIndex >= 0) WebSocketManager.handleMessage(ChartRequests.unsubscribe(stockIndex))
        WebSocketManager.clearStockMarketByName(stockCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        stockCode?.let { WebSocketManager.removeSubscriptions(it, -1) }
    }

    /** Asks the trading PIN; its OK keeps it as the session's key and sends the modify. */
    fun showTradingPinDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.trading_pin_dialog, null)
        val pin = view.findViewById<EditText>(R.id.group_editText)
        pin.requestFocus()
        view.findViewById<Button>(R.id.custom_notice_dialog_ok_btn).setOnClickListener(TradingPinConfirmListener(pin, this, null, null))
        view.findViewById<LinearLayout>(R.id.dismiss).setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) { alertDialog?.dismiss() }
        })
        alertDialog = AlertDialog.Builder(this, R.style.CustomDialog).setView(view).setCancelable(false).show()
    }

    /** Requests the order's details by its status key. */
    fun loadOrderDetails() {
        val userId = WebSocketManager.logonData?.userId ?: return
        val key = statusKey ?: return
        val params: MutableMap<String, String> = LinkedHashMap()
        params[""] = "orderdetail"
        params["msg"] = "9"
        params["uid"] = userId
        params["status"] = key
        showLoading()
        compositeDisposable?.add(ApiFactory.createApi(this).getOrderDetails(getString(R.string.folder), params)
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RetryWhenFunction(3, 30L))
            .subscribeOn(Schedulers.io())
            .subscribe({ resp -> showOrderDetails(resp) }, androidx.constraintlayout.core.state.DispatchListener(this, 5)))
    }

    fun showOrderDetails(resp: RespOSDetails) {
        if (isFinishing) return
        hideLoading()
        if (resp.flag == "1") {
            // Content is "<msg>*<status>*" and the order's 23 fields, in the order of the status
            // summary's records; status 1 is found, any other shows field 2 as the reason.
            val details = resp.orderDetails ?: return
            val fields = details.details?.replace(",", "")?.split("*") ?: return
            if (fields.getOrNull(1) != "1" || fields.size < 25) {
                showMessage(false, fields.getOrNull(2) ?: "")
                return
            }
            val f = fields.drop(2)
            details.orderId = f[0]
            details.orderDate = f[1]
            details.date = f[2]
            details.time = f[3]
            details.lastUpdateTime = f[5]
            details.orderType = f[6]
            details.quantity = f[10]
            details.matchedQty = f[11]
            details.matchedAmt = f[12]
            details.lotSize = f[13]
            details.price = f[15]
            details.status = f[17]
            details.stopPrice = f[20]
            details.orderEntry = f[21]
            details.modality = f[22]
            orderDetails = details
            // The form takes the quantity in lots, as the new-order form does.
            val lots = (f[10].toIntOrNull() ?: 0) / (f[13].toIntOrNull()?.takeIf { it > 0 } ?: 1)
            fragmentOrderstatusDetailBinding.txtPrice.setText(details.price)
            fragmentOrderstatusDetailBinding.txtQuantity.setText(lots.toString())
            fragmentOrderstatusDetailBinding.txtStopPrice.setText(details.stopPrice)
            updateView()
        } else resp.msg?.let { showMessage(false, it) }
    }

    /** Redraws the heading, the details and the two toggled parts. */
    fun updateView() {
        val binding = fragmentOrderstatusDetailBinding
        binding.stockName.text = String.format(Locale.US, "%s (%s)", stockName, stockCode)
        binding.status.text = status
        val details = orderDetails
        binding.details.text = if (details == null) getString(R.string.dash) else listOf<Pair<String, String?>>(
            getString(R.string.order_detail_type) to if (details.orderType == "B") getString(R.string.buy) else getString(R.string.sell),
            getString(R.string.trade_price_label) to details.price,
            getString(R.string.order_detail_quantity) to details.quantity,
            getString(R.string.order_detail_matched) to details.matchedQty,
            getString(R.string.order_detail_date) to details.orderDate,
            getString(R.string.order_detail_validity) to details.validity,
            getString(R.string.order_detail_expiry) to details.expiryDate,
            getString(R.string.stop_price) to details.stopPrice
        ).take(if (optionToggled) 8 else 3).joinToString("\n") { (label, value) -> "$label: ${value ?: getString(R.string.dash)}" }
        binding.btnMore.text = getString(if (optionToggled) R.string.order_detail_less else R.string.order_detail_more)
        binding.modifyPanel.visibility = if (flagToggled) View.VISIBLE else View.GONE
        val modality = details?.modality
        binding.stopPriceRow.visibility = if (modality == "4" || modality == "L") View.VISIBLE else View.GONE
        binding.txtStopPrice.hint = getString(if (modality == "L") R.string.trigger_price else R.string.stop_price)
    }

    /**
     * The price must sit on its band's tick (0.1 from 10, 0.01 from 1, 0.005 below) and, once the
     * live limits are known, within them; a refusal shows its message naming label.
     */
    fun isValidPrice(price: Double, label: String): Boolean {
        val tick = if (price >= 10.0) 100.0 else if (price >= 1.0) 10.0 else 5.0
        val thousandths = Math.round(price * 1000.0).toDouble()
        if (price <= 0.0 || Math.abs(price * 1000.0 - thousandths) > 1e-6 || thousandths % tick != 0.0) {
            showMessage(false, String.format(Locale.US, "Invalid %s price.", label))
            return false
        }
        val upper = upperLimit?.toDoubleOrNull()
        val lower = lowerLimit?.toDoubleOrNull()
        if (upper != null && lower != null) {
            if (price > upper) {
                showMessage(false, String.format(Locale.US, "Price entered is above limit. Maximum allowed is MYR %s", upperLimit))
                return false
            } else if (price < lower) {
                showMessage(false, String.format(Locale.US, "Price entered is below limit. Minimum allowed is MYR %s", lowerLimit))
                return false
            }
        }
        return true
    }

    /** The modify instruction was sent: OK closes the screen, back to the refreshed order list. */
    fun showModifySuccess(msg: String) {
        showResultDialog(msg, R.drawable.i_ordersuccessful, true)
    }

    fun showModifyFailure(msg: String) {
        showResultDialog(msg, R.drawable.i_error, false)
    }

    private fun showResultDialog(msg: String, icon: Int, finishOnOk: Boolean) {
        val view = LayoutInflater.from(this).inflate(R.layout.msg_dialog, null)
        view.findViewById<TextView>(R.id.alert_msg).text = msg
        view.findViewById<ImageView>(R.id.alert_ic).setImageResource(icon)
        val dialog = AlertDialog.Builder(this, R.style.CustomDialog).setView(view).setCancelable(false).show()
        view.findViewById<Button>(R.id.custom_notice_dialog_ok_btn).setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                dialog.dismiss()
                if (finishOnOk) finish()
            }
        })
    }

    companion object {
        /** Nothing toggled: the form and the extra details start hidden. */
        const val DEFAULT_ORDER = 0
        const val DEFAULT_VALUE = 0

        /**
         * The trading-PIN gate of the other order calls: with skip_trading_pin on and a key held
         * the modify goes out, else the PIN dialog asks first.
         */
        @JvmStatic
        fun submitOrder(activity: OrderDetailsActivity) {
            val key = WebSocketManager.logonData?.tradingKey
            if (IntegerConverter.preferences.getBoolean("skip_trading_pin", false) && !key.isNullOrEmpty()) sendModify(activity)
            else activity.showTradingPinDialog()
        }

        /**
         * Sends the form's price, quantity (in lots for a board-lot order) and stop price as a
         * modification of the order.
         */
        @JvmStatic
        fun sendModify(activity: OrderDetailsActivity) {
            val logonData = WebSocketManager.logonData ?: return
            val userId = logonData.userId ?: return
            val key = activity.statusKey ?: return
            val binding = activity.fragmentOrderstatusDetailBinding
            val params: MutableMap<String, String> = LinkedHashMap()
            params[""] = "modifyorder"
            params["msg"] = "11"
            params["uid"] = userId
            params["pwd"] = logonData.tradingKey ?: ""
            params["status"] = key
            params["price"] = binding.txtPrice.text.toString()
            params["lot"] = binding.txtQuantity.text.toString()
            val modality = activity.orderDetails?.modality
            params["stopprice"] = if (modality == "4" || modality == "L") binding.txtStopPrice.text.toString() else ""
            activity.showLoading()
            activity.compositeDisposable?.add(ApiFactory.createApi(activity).modifyOrder(activity.getString(R.string.folder), params)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30L))
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackHandler(activity, 6), androidx.constraintlayout.core.state.DispatchListener(activity, 5)))
        }

        @JvmStatic
        fun handleRequestError(activity: OrderDetailsActivity, throwable: Throwable) = activity.onRequestFailed(throwable)
    }
}
