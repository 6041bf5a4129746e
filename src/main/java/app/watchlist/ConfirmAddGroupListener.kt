package app.watchlist

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Creates a group named from the dialog input through the API.
 */
class ConfirmAddGroupListener(private val activity: AddToWatchlistActivity,
                                        private val groupNameInput: EditText) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        with(activity)
        {
            // The dialog closes before validation. On an empty name the toast appears and the
            // dialog is not reopened.
            addDialog?.dismiss()
            val groupName = groupNameInput.text.trim().toString()
            if (groupName.isEmpty())
                Toast.makeText(this, getString(R.string.missing_required_field), Toast.LENGTH_LONG).show()
            else {
                // Nothing is sent unless a logged-in user id and the group list (which gives the
                // new id) exist.
                WebSocketManager.logonData?.userId?.let {
                    val groupId = newGroupId ?: return@let
                    val groupNameRequest = groupNameInput.text.toString().trim()
                    showLoading()
                    val api = ApiFactory.createApi(this)

                    // The request is added to the screen's disposables, so it ends with the screen.
                    // subscribeOn applies wherever it is placed, so the call runs on io, while
                    // observeOn delivers results on the main thread.
                    compositeDisposable.add(
                        api.updateWatchlistGroup(getString(R.string.folder), it, "A", groupId, groupNameRequest)
                            .observeOn(AndroidSchedulers.mainThread())
                            .retryWhen(RetryWhenFunction(3, 30L))
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                this::handleAddGroupResponse,
                                WatchlistGroupConsumer(this, 1)
                            ))
                }
            }
        }
    }


}
