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
    override fun onSafeClick(v: View?) {
        with(activity)
        {
            // The dialog closes before validation. On an empty name the toast appears and the
            // dialog is not reopened.
            addDialog?.dismiss()
            val groupName = groupNameInput.text.trim().toString()
            if (groupName.isEmpty())
                Toast.makeText(this, getString(R.string.missing_required_field), Toast.LENGTH_LONG).show()
            else {
                // Nothing is sent unless a logged-in user id exists.
                WebSocketManager.logonData?.userId?.let {
                    val groupNameRequest = groupNameInput.text.toString().trim()
                    showProgress()
                    val api = ApiFactory.createApi(this)

                    // The request is built and subscribed only when disposables is non-null.
                    // subscribeOn applies wherever it is placed, so the call runs on io, while
                    // observeOn delivers results on the main thread.
                    disposables?.add(
                        api.updateWatchlistGroup(getString(R.string.folder), it, "A", watchlistId, groupNameRequest)
                            .observeOn(AndroidSchedulers.mainThread())
                            .retryWhen(RetryWhenFunction(3, 30L))
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                androidx.fragment.app.c_2(this, 15),
                                WatchlistGroupConsumer(this, 1)
                            ))
                }
            }
        }
    }


}
