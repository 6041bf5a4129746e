/*
 * Confirms removal of one device. It dismisses the activity's dialog and, when a logged-in user id
 * exists, sends updateDevice for that device on the IO scheduler with retries, handling the result
 * on the main thread. The subscription is added to the activity's compositeDisposable.
 */
package app.settings.handlers

import android.view.View
import app.account.CallbackHandler
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.calculator.FunctionMapper
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.device.DeviceInfo
import com.evmenex.mystock.activities.ui.settings.DeviceManagementActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ConfirmRemoveDeviceListener constructor(
    private val activity: DeviceManagementActivity,
    private val deviceIt: DeviceInfo
) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        activity.alertDialog?.dismiss()
        val deviceToUnblock = deviceIt
        val apiService = ApiFactory.createApi(activity)

        val logonData = WebSocketManager.logonData
        // Without logon data or a user id, the click only closes the dialog.
        logonData?.userId?.let {
            // The UUID is stored on the activity before the request is issued.
            activity.deviceUuid = deviceToUnblock.UUID
            activity.showProgress()
            val ts = activity.getString(R.string.folder)
            val disposables = activity.compositeDisposable
            // When compositeDisposable is null, the safe call skips its argument, so no request is
            // built or sent. Success goes to app.calculator.CallbackHandler and errors go to
            // app.account.CallbackHandler, two different classes that share a simple name.
            disposables?.add(
                apiService.updateDevice(
                    ts, it,
                    deviceToUnblock.deviceId,
                    deviceToUnblock.deviceName,
                    deviceToUnblock.UUID
                )
                    .subscribeOn(Schedulers.io())
                    .retryWhen(
                        FunctionMapper(
                            RetryWhenFunction(3, 30),
                            4
                        )
                    )
                    .observeOn(
                        AndroidSchedulers.mainThread()
                    )
                    .subscribe(
                        app.calculator.CallbackHandler(activity, 11),
                        CallbackHandler(activity, 10)
                    )
            )
        }
    }
}
