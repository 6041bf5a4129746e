/*
 * Handles the outcome of a biometric prompt on the login screen. Errors and failed matches only
 * show a toast. On success it decrypts the stored user through getUser inside the activity's
 * coroutine scope. It then gathers the identifier, app version, user id and FCM token, and sends a
 * login request whose response LoginActivity.handleLogonResponse receives on the main thread.
 */
package app.login

import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import app.calculator.CallbackHandler
import app.dispatch2.FunctionMapper
import app.format.IntegerConverter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.login.LoginActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch

class BiometricAuthCallback(
    val activity: LoginActivity
) : BiometricPrompt.AuthenticationCallback() {

    /**
     * Called for unrecoverable errors, including cancellation; no login is attempted.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        Toast.makeText(activity.applicationContext, activity.getString(R.string.biometric_auth_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * Called when a biometric is not recognised while the prompt stays open, so it can fire
     * several times.
     */
    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        Toast.makeText(activity.applicationContext, activity.getString(R.string.biometric_auth_failed), Toast.LENGTH_SHORT).show()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        // Null and missing entries both become empty, so one check covers them; an empty value
        // makes a successful match do nothing.
        val encUser = IntegerConverter.preferences.getString("enc_user", "") ?: ""

        if (encUser.isNotEmpty() == true) {
            activity.scope.launch {
                val user = activity.getUser(encUser)
                val identifier = IntegerConverter.preferences.getString("identifier", "") ?: ""
                val versionName = try {
                    activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    ""
                }
                val user_id = IntegerConverter.preferences.getString("id", "") ?: ""
                val fcm_token = IntegerConverter.preferences.getString("fcm_token", "") ?: ""

                // getUser returns an empty string on any decryption failure, so this check also
                // catches a missing key or a wrong IV.
                if (user.isNotEmpty() and identifier.isNotEmpty()) {
                    if (ApiFactory.isNetworkAvailable(activity)) {
                        activity.user = user
                        // Set before the request so both are already in place when the response
                        // handler runs.
                        activity.biometricPending = true
                        val folder = activity.getString(R.string.folder)
                        val api = ApiFactory.createApi(activity)
                        // No request is made unless sessionTimer exists; it receives the
                        // subscription through add.
                        if (activity.sessionTimer != null) {
                            // subscribeOn(io) runs the call off the main thread and
                            // observeOn(mainThread) delivers results on the UI thread; errors that
                            // retryWhen does not absorb go to CallbackHandler.
                            activity.sessionTimer?.add(
                                api
                                    .login(
                                        folder,
                                        user,
                                        identifier,
                                        versionName,
                                        activity.getString(R.string.platform),
                                        fcm_token,
                                        user_id,
                                        Build.MODEL
                                    )
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .retryWhen(FunctionMapper(RetryWhenFunction(3, 30), 1))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(
                                        { LoginActivity.handleLogonResponse(activity, it) }, CallbackHandler(activity, 4)
                                    )
                            )
                        }
                    } else {
                        activity.showMessageDialog(activity.getString(R.string.network_not_available))
                    }
                } else {
                    activity.showMessage(false, activity.getString(R.string.biometric_login_failed))
                }
            }
        }
    }
}
