/*
 * Confirms a group delete by sending a group update request for the activity's selected group,
 * then closes the dialog. The request runs on the IO scheduler with results on the main thread,
 * and success and failure go to DispatchListener and CallbackHandler, both given 16.
 */
package app.watchlist

import android.view.View
import androidx.constraintlayout.core.state.DispatchListener
import app.calculator.CallbackHandler
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ConfirmDeleteListener(
    private val activity: EditWatchlistActivity
) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        with(activity) {
            WebSocketManager.logonData?.let { logonData ->
                selectedGroup?.let { group ->
                    val userId = logonData.userId ?: return@let
                    val groupId = group.id ?: return@let

                    showLoading()

                    val api = ApiFactory.createApi(this)
                    val folder = getString(R.string.folder)
                    // Adding to compositeDisposable lets the activity dispose of the request along
                    // with its other subscriptions.
                    compositeDisposable.add(
                        api.updateWatchlistGroup(
                            folder,
                            userId,
                            "D",
                            groupId,
                            ""
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .retryWhen(RetryWhenFunction(3, 30L))
                            .subscribeOn(Schedulers.io())
                            .subscribe(DispatchListener(this, 16), CallbackHandler(this, 16))
                    )
                }
            }

            // Runs even when no request was sent, so the dialog closes in every case.
            dialog?.dismiss()
        }
    }
}
