/*
 * Network callback for the login screen: each time a network becomes available and no FCM token is
 * stored yet, it asks LoginActivity to fetch one.
 */
package app.login

import android.net.ConnectivityManager
import android.net.Network
import app.format.IntegerConverter
import com.evmenex.mystock.activities.ui.login.LoginActivity

class ConnectivityCallback(val activity: LoginActivity) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val fcm_token = IntegerConverter.preferences.getString("fcm_token", "")
        if (fcm_token.isNullOrEmpty() == true) {
            LoginActivity.fetchFcmToken(activity)
        }
    }

    override fun onLost(network: Network) {
    }
}
