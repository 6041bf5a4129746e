/*
 * Checks the login form, then checks that a network is up, then sends the login request off the
 * main thread. An empty field or a missing network shows a dialog and stops before any request is
 * made. Otherwise the password goes through PriceFormatter.xorEncode, keyed with the cipher
 * resource, and the stored device id and push token are added. The result goes to
 * ActionDispatcher, or to CallbackDispatcher on error. The subscription is handed to sessionTimer,
 * so nothing is sent when that is null.
 */
package app.login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import app.dispatch.CallbackDispatcher
import app.dispatch2.ActionDispatcher
import app.dispatch2.FunctionMapper
import app.format.IntegerConverter
import app.format.PriceFormatter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.login.LoginActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginClickListener (private val activity: LoginActivity) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        // input2 holds the user name and input holds the password; both are trimmed, so a field of
        // only spaces counts as empty.
        val user = activity.binding.input2.text.trim()
        val password = activity.binding.input.text.trim()
        var isValid = true

        if (user.isEmpty() || password.isEmpty()) {
            isValid = false
            activity.showMessageDialog(activity.getString(R.string.empty_field))
        } else {
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From Android Q the active network's capabilities must include a cellular, Wi-Fi or
            // Ethernet transport; older versions use the deprecated NetworkInfo connected flag.
            val hasInternetConnection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val activeNetwork = connectivityManager.getNetworkCapabilities(
                    connectivityManager.activeNetwork
                )
                activeNetwork != null &&
                        (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                val activeNetwork = connectivityManager.activeNetworkInfo
                activeNetwork?.isConnected == true
            }

            if (!hasInternetConnection) {
                activity.showMessageDialog(activity.getString(R.string.network_not_available))
                isValid = false
            }
        }

        if (isValid) {
            activity.binding.frame.visibility = View.VISIBLE
            val apiService = ApiFactory.createApi(activity)
            val encryptedPassword = PriceFormatter.xorEncode(
                activity.binding.input.text.toString().trim(),
                activity.getString(R.string.cipher)
            )
            val appVersion = PriceFormatter.getAppVersionName(activity)
            // Missing preferences fall back to empty strings, so the request is still sent with an
            // empty device id or push token.
            val deviceId: String? = IntegerConverter.preferences.getString("id", "")
            val pushToken: String = IntegerConverter.preferences.getString("fcm_token", "") ?: ""

            activity.prepareSession(activity)
            activity.user = activity.binding.input2.text.toString().trim()

            activity.sessionTimer?.let {
                val resumeObservable = apiService.login(
                    activity.getString(R.string.folder),
                    activity.user.orEmpty(),
                    encryptedPassword,
                    appVersion,
                    activity.getString(R.string.platform),
                    pushToken,
                    deviceId ?: "",
                    Build.MODEL
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 1))
                    .subscribeOn(Schedulers.io())
                    .subscribe(ActionDispatcher(activity, 1), CallbackDispatcher(activity, 7))

                it.add(resumeObservable)
            }
        }
    }
}
