/*
 * Handles a status switch on an alert in the list. It records the alert on the activity and sets
 * its status first. It then sends an edit request carrying the new active flag, together with the
 * stored client code and the logged-on user id. The request runs on the IO scheduler and delivers
 * its result on the main thread. Its subscription is held in the activity's compositeDisposable.
 */
package app.pricealert.search

import app.format.IntegerConverter
import app.network.ApiFactory
import app.network.RetryBackoffMapper
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import app.dispatch2.ActionDispatcher
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.price_alert.PriceAlert
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

class UpdateAlertAction (private val activity: PriceAlertActivity): (PriceAlert, Boolean) -> Unit {

    override fun invoke(priceAlert: PriceAlert, isActive: Boolean) {
        activity.run {
            // The alert is stored on the activity before the request, so that it is in place when
            // a result handler runs.
            alert = priceAlert
            // The switch now shows the new state; ActionDispatcher case 4 turns it back on failure.
            priceAlert.status = if (isActive) "1" else "0"
            // The user key here is not checked for emptiness. An empty user reads the key
            // "_client".
            IntegerConverter.preferences
                .getString("enc_user", "").let{s ->
                    IntegerConverter.preferences
                        .getString(String.format(Locale.US, "%s_client", s), "")
                }?.let{ clientCode ->
                WebSocketManager.logonData?.let{urlGenerator ->
                    urlGenerator.userId?.let{userId->
                        showLoading()
                        val api = ApiFactory.createApi(this@UpdateAlertAction.activity)

                        // Adding the subscription to compositeDisposable ties its lifetime to the
                        // activity's disposal.
                        compositeDisposable.add(
                            api.updatePriceAlert(
                                getString(R.string.folder),
                                userId,
                                clientCode,
                                priceAlert.stockCode.orEmpty(),
                                "E",
                                priceAlert.condType.orEmpty(),
                                priceAlert.condValue.orEmpty(),
                                if(isActive) "1" else "0",
                                priceAlert.id.orEmpty()).observeOn(AndroidSchedulers.mainThread())
                                .retryWhen(RetryBackoffMapper(RetryWhenFunction(3, 30L), 2))
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                    androidx.core.view.a_2(this@UpdateAlertAction.activity, 7),
                                    ActionDispatcher(this@UpdateAlertAction.activity, 4)
                                )
                        )
                    }
                }
            }
        }
    }
}
