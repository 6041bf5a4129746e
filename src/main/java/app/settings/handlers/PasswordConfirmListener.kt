/*
 * Handles confirmation of a password or PIN typed on the settings screen. An empty field rejects
 * the attempt and turns the first switch back off. Otherwise the trimmed text is encoded with the
 * cipher string resource, stored as logonData.enc, and sent through authenticatePassword on the IO
 * scheduler with retries. Results arrive on the main thread at CallbackDispatcher or
 * ErrorDispatcher.
 */
package app.settings.handlers

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.dispatch2.FunctionMapper
import app.dispatch.CallbackDispatcher
import app.format.PriceFormatter
import app.fragment.ErrorDispatcher
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.settings.SettingsActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class PasswordConfirmListener constructor(
    private val activity: SettingsActivity,
    private val pinOrPassword: EditText?
) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        // Both outcomes start with the dialog already closed.
        activity.alertDialog?.dismiss()
        // The emptiness test uses the untrimmed text; trimming applies only to the value that is
        // sent.
        if (pinOrPassword?.text.toString().isEmpty()) {
            Toast.makeText(
                activity,
                activity.getString(R.string.empty_password_field),
                Toast.LENGTH_LONG
            ).show()
            pinOrPassword?.requestFocus()
            // The same guard as DisableBiometricListener, so the switch always ends unchecked.
            if (activity.settingFragmentBinding.firstSwitch.isChecked) activity.settingFragmentBinding.firstSwitch.toggle()
            activity.refreshSettings()
        } else {
            val password = pinOrPassword?.text.toString().trim()
            val logonData = WebSocketManager.logonData
            logonData?.let {
                val userId = it.userId
                // Here the inner it is the user id, which is why logonData is referenced by name
                // below.
                userId?.let {
                    val key = activity.getString(R.string.cipher)
                    val encryptedPassword = PriceFormatter.xorEncode(password, key)
                    // Written to the shared WebSocketManager logon data before the request starts,
                    // so it holds the new value whatever the outcome.
                    logonData.enc = encryptedPassword
                    activity.showProgress()
                    val ts = activity.getString(R.string.folder)

                    val apiService = ApiFactory.createApi(activity)

                    val disposables = activity.compositeDisposable
                    // Retries go through app.dispatch2.FunctionMapper, not the app.calculator one
                    // used for device updates.
                    disposables?.add(
                        apiService.authenticatePassword(ts, userId, encryptedPassword)
                            .subscribeOn(Schedulers.io())
                            .retryWhen(FunctionMapper(RetryWhenFunction(3, 30), 6))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                CallbackDispatcher(activity, 14),
                                ErrorDispatcher(activity, 12)
                            )
                    )
                }
            }
        }
    }
}
