/*
 * Shows the user's price alerts in a list fetched from the server. onCreate inflates the layout
 * straight into MainActivity's container, wires the back toolbar and the add button, then calls
 * refresh. The reply from refresh reaches showAlerts on the main thread, and each reply replaces
 * the adapter. The launcher is registered at construction, so ActivityResultHandler, given
 * REQ_ADD_ALERT, receives the results of screens started through it.
 */
package com.evmenex.mystock.activities.ui.pricealert

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.core.state.DispatchListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.IntegerConverter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.portfolio.realized.ActivityResultHandler
import app.pricealert.search.AddAlertClickListener
import app.pricealert.search.EditAlertAction
import app.pricealert.search.FinishPriceAlertClickListener
import app.pricealert.search.PriceAlertAdapter
import app.pricealert.search.UpdateAlertAction
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.price_alert.PriceAlert
import com.evmenex.mystock.activities.pojo.response.RespPriceAlert
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mapping.FunctionResultMapper
import java.util.Locale

/**
 * The user's price alerts (getAlert), each with its on / off switch. A tap edits the alert, the
 * add button starts a new one; the list is loaded again when either comes back done.
 */
class PriceAlertActivity : MainActivity() {
    @JvmField
    var adapter: PriceAlertAdapter? = null
    /**
     * The alert whose switch was last toggled, while its update is on the way.
     */
    @JvmField
    var alert: PriceAlert? = null
    lateinit var alertList: RecyclerView

    /**
     * registerForActivityResult must run before the activity is started; as a property
     * initializer, it runs during construction.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, REQ_ADD_ALERT)
    )

    companion object {
        const val DEFAULT_INDEX = 0
        const val REQ_ADD_ALERT = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With attachToRoot true, inflate returns the container rather than the layout's root, and
        // findViewById on the container still reaches the new children.
        val view = layoutInflater.inflate(R.layout.activity_price_alert, mainBinding().container, true)
        setBackToolbar(R.string.price_alert_title, FinishPriceAlertClickListener(this))
        alertList = view.findViewById(R.id.price_alert_list)
        alertList.layoutManager = LinearLayoutManager(this)
        view.findViewById<View>(R.id.price_alert_add).setOnClickListener(AddAlertClickListener(this))
        refresh(null)
    }

    /**
     * Loads the alerts of the signed-in user's client account from the server.
     */
    fun refresh(view: View?) {
        // The client code is stored under "<user>_client". A user "abc" reads the key
        // "abc_client", and a missing enc_user gives "_client".
        val user = IntegerConverter.preferences.getString("enc_user", "")
        val clientCode = IntegerConverter.preferences
            .getString(String.format(Locale.US, "%s_client", user), "") ?: return
        // Without a logged-in user, nothing is requested and the loading state is not shown.
        val userId = WebSocketManager.logonData?.userId ?: return
        showLoading()
        // The request runs on the io scheduler and results arrive on the main thread. The reply
        // goes to showAlerts and failures go to DispatchListener case 10.
        compositeDisposable.add(
            ApiFactory.createApi(this).getPriceAlert(getString(R.string.folder), userId, clientCode)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionResultMapper(RetryWhenFunction(3, 30L), 3))
                .subscribeOn(Schedulers.io())
                .subscribe({ showAlerts(it) }, DispatchListener(this, 10))
        )
    }

    fun showAlerts(respPriceAlert: RespPriceAlert) {
        // A reply that arrives after finish() is dropped before it touches the views or the
        // loading state.
        if (isFinishing) {
            return
        }
        hideLoading()
        if (respPriceAlert.flag == "1") {
            // Each successful load builds a new adapter with its own listeners, and a null alert
            // list shows as an empty list.
            adapter = PriceAlertAdapter(respPriceAlert.priceAlertList ?: listOf()).apply {
                statusChangeListener = UpdateAlertAction(this@PriceAlertActivity)
                itemClickListener = EditAlertAction(this@PriceAlertActivity)
            }
            alertList.adapter = adapter
        } else {
            // A failure flag with no message changes nothing on screen beyond hiding the loading
            // state.
            respPriceAlert.msg?.let { showMessage(false, it) }
        }
    }
}
