/*
 * Handles the confirm button of the new-group dialog: it closes the dialog, checks the entered
 * name and sends the new group to the watchlist API. The request runs on the IO scheduler,
 * delivers its result on the main thread and is retried through RetryWhenFunction(3, 30). On
 * success the fragment's groups are reloaded for the user, and errors go to CallbackHandler.
 */
package app.watchlist

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.account.CallbackHandler
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CreateGroupClickListener(
    private val fragment: WatchlistFragment,
    private val context: Context,
    private val groupNameInput: EditText
) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        // The dialog is dismissed first, so it closes even when the name turns out blank.
        fragment.dialog?.dismiss()

        if (groupNameInput.text.trim().isEmpty()) {
            Toast.makeText(context, fragment.getString(R.string.missing_required_field), Toast.LENGTH_LONG).show()
            return
        }

        // Without logon data, a user id or a loaded group list (which gives the new id), nothing
        // is sent and no message is shown.
        val logonApiData = WebSocketManager.logonData ?: return
        val userId = logonApiData.userId ?: return
        val groupId = fragment.newGroupId ?: return
        val groupName = groupNameInput.text.toString().trim()

        fragment.selectedPage = WatchlistFragment.DEFAULT_PAGE

        val service = ApiFactory.createApi(context)
        val folder = fragment.getString(R.string.folder)
        // When disposables is null, Kotlin does not evaluate the argument, so no request is built
        // or sent.
        fragment.disposables?.add(
            service.updateWatchlistGroup(folder, userId, "A", groupId, groupName)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30))
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { fragment.loadGroups(userId) },
                    CallbackHandler(fragment, 15)
                )
        )
    }

}
