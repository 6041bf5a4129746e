/*
 * Runs one alert form in two modes, chosen by the intent. With a PRICE_ALERT extra, the form is
 * filled from that alert and keeps its id, stock code and status. Without it, the delete button is
 * hidden, the stock comes from SEARCH_ITEM, and the next alert id comes from NEW_ALERT_ID or,
 * failing that, from loadAlerts. In both modes the search results are observed with
 * UiUpdateObserver case 1, and a search request is sent once stockCode is known. onDestroy clears
 * the socket's top stocks.
 */
package com.evmenex.mystock.activities.ui.pricealert

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.core.state.DispatchListener
import app.binding.PriceAlertCreateBinding
import app.calculator.CallbackHandler
import app.dispatch.CallbackDispatcher
import app.dispatch2.ActionDispatcher
import app.dispatch2.FunctionMapper
import app.format.IntegerConverter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.observers.UiUpdateObserver
import app.pricealert.search.DeleteAlertClickListener
import app.pricealert.search.FinishCreateAlertClickListener
import app.pricealert.search.SubmitAlertClickListener
import app.socket.ChartRequests
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.price_alert.PriceAlert
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

/**
 * Creates a price alert for a stock (SEARCH_ITEM), or edits or deletes one (PRICE_ALERT), with the
 * stock's live price beside the form. Closes with RESULT_OK once the server has taken the change.
 */
class PriceAlertCreateActivity : MainActivity() {
    lateinit var fragmentPricealertcreateBinding: PriceAlertCreateBinding
    /**
     * Set only in edit mode; it is null while creating.
     */
    var alertId: String? = null
    /**
     * saveAlert sends this as an empty string while it is null, which happens when neither extra
     * carries a stock.
     */
    @JvmField
    var stockCode: String? = null
    /**
     * The status sent with every save. It is "1" unless an edited alert carries its own.
     */
    var status = "1"
    /**
     * Stays 0 unless NEW_ALERT_ID sets it; in create mode without that extra, loadAlerts is
     * started instead.
     */
    @JvmField
    var nextAlertId = 0

    companion object {
        const val DEFAULT_INDEX = 0
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentPricealertcreateBinding = PriceAlertCreateBinding.inflate(layoutInflater)
        mainBinding().container.addView(fragmentPricealertcreateBinding.root)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener(FinishCreateAlertClickListener(this))
        fragmentPricealertcreateBinding.submitButton.setOnClickListener(SubmitAlertClickListener(this))
        fragmentPricealertcreateBinding.deleteButton.setOnClickListener(DeleteAlertClickListener(this))

        val priceAlert = intent.getParcelableExtra<PriceAlert>("PRICE_ALERT")
        if (priceAlert != null) {
            // The edit title is what SubmitAlertClickListener reads to send "E".
            mainBinding().toolbarTitle.text = getString(R.string.edit_alert).uppercase(Locale.US)
            alertId = priceAlert.id
            stockCode = priceAlert.stockCode
            // A null status on the alert falls back to "1", the same value a new alert uses.
            status = priceAlert.status ?: "1"
            // For name "ABC" and code "1234" the label reads "ABC (1234)", and a null part prints
            // as "null".
            fragmentPricealertcreateBinding.stockText.text =
                String.format(Locale.US, "%s (%s)", priceAlert.stockName, priceAlert.stockCode)
            fragmentPricealertcreateBinding.targetPriceInput.setText(priceAlert.condValue)
            // A condType of "1" checks radioPriceAbove; any other value, null included, checks
            // radioPriceBelow.
            fragmentPricealertcreateBinding.d.check(
                if (priceAlert.condType == "1") R.id.radioPriceAbove else R.id.radioPriceBelow
            )
        } else {
            mainBinding().toolbarTitle.text = getString(R.string.title_alert_search).uppercase(Locale.US)
            // In create mode there is nothing yet to delete.
            fragmentPricealertcreateBinding.deleteButton.visibility = View.GONE
            // Without SEARCH_ITEM, stockCode stays null, the stock label keeps its layout text,
            // and no search request is sent below.
            intent.getParcelableExtra<SearchObj>("SEARCH_ITEM")?.let {
                stockCode = it.stockCode
                bindStock(it)
            }
            if (intent.hasExtra("NEW_ALERT_ID")) {
                // The default of 1 applies only if the extra exists but does not hold an int.
                nextAlertId = intent.getIntExtra("NEW_ALERT_ID", 1)
            } else {
                loadAlerts()
            }
        }

        // The live price comes with the search results for the stock's code.
        WebSocketManager.liveData?.searchResults?.observe(this, UiUpdateObserver(this, 1))
        stockCode?.let { WebSocketManager.handleMessage(ChartRequests.searchRequest(it)) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because this clears on destroy rather than on pause, the results stay in place while the
        // screen is only hidden.
        WebSocketManager.clearTopStocks()
    }

    fun bindStock(stock: SearchObj) {
        fragmentPricealertcreateBinding.stockText.text =
            String.format(Locale.US, "%s (%s)", stock.stockName, stock.stockCode)
        // A null last price shows the dash string.
        fragmentPricealertcreateBinding.lastPriceText.text = stock.lastDone ?: getString(R.string.dash)
    }

    /**
     * The target price must be given and be a number.
     */
    fun isValid(): Boolean {
        // Trimming lets an input like " 1.50 " pass as 1.50.
        val targetPrice = fragmentPricealertcreateBinding.targetPriceInput.text.toString().trim()
        // The first failing check picks the message: "" gives no_trade_price and "1.2.3" gives
        // invalid_price. Input like "1.5" returns true at once and skips the toast.
        val message = when {
            targetPrice.isEmpty() -> getString(R.string.no_trade_price)
            targetPrice.toDoubleOrNull() == null -> getString(R.string.invalid_price)
            else -> return true
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        return false
    }

    /**
     * Reads the user's alerts to learn the next free alert id (ActionDispatcher case 5).
     */
    fun loadAlerts() {
        val user = IntegerConverter.preferences.getString("enc_user", "")
        // This is the same "<user>_client" lookup that PriceAlertActivity.refresh uses.
        val clientCode = IntegerConverter.preferences
            .getString(String.format(Locale.US, "%s_client", user), "") ?: return
        // Without a logged-in user, no id is looked up and nextAlertId stays 0.
        val userId = WebSocketManager.logonData?.userId ?: return
        showLoading()
        // Failures go to CallbackHandler case 9 on the main thread.
        compositeDisposable.add(
            ApiFactory.createApi(this).getPriceAlert(getString(R.string.folder), userId, clientCode)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 3))
                .subscribeOn(Schedulers.io())
                .subscribe(ActionDispatcher(this, 5), CallbackHandler(this, 9))
        )
    }

    /**
     * Sends the form as action "A" (add), "E" (edit) or "D" (delete) of alert id; the reply is
     * handled by DispatchListener case 11.
     */
    fun saveAlert(userId: String, clientCode: String, action: String, type: String, id: String) {
        showLoading()
        // The target price is read from the form at send time, trimmed the same way isValid
        // checked it. stockCode and status come from the fields set in onCreate, and failures go
        // to CallbackDispatcher case 11.
        compositeDisposable.add(
            ApiFactory.createApi(this).updatePriceAlert(
                getString(R.string.folder),
                userId,
                clientCode,
                stockCode.orEmpty(),
                action,
                type,
                fragmentPricealertcreateBinding.targetPriceInput.text.toString().trim(),
                status,
                id
            ).observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 3))
                .subscribeOn(Schedulers.io())
                .subscribe(DispatchListener(this, 11), CallbackDispatcher(this, 11))
        )
    }
}
