package com.evmenex.mystock.activities.ui.watchlist

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonListBinding
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import app.watchlist.AddWatchlistDialogListener
import app.watchlist.CloseActivityListener
import app.watchlist.WatchlistGroupAdapter
import app.watchlist.WatchlistGroupConsumer
import app.watchlist.WatchlistSaveClickListener
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.response.RespUpdWatchlistGroup
import com.evmenex.mystock.activities.pojo.response.RespUpdWatchlistStock
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroupAction
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistStkAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mapping.FunctionResultMapper

/**
 * Puts the stocks passed as "STOCK_LIST" into the groups the user ticks, or into a group made
 * here. A group holding 50 stocks cannot be ticked.
 */
class AddToWatchlistActivity : MainActivity() {
    lateinit var fragmentAddToWatchlistBinding: ButtonListBinding
    @JvmField var groupAdapter: WatchlistGroupAdapter? = null
    @JvmField var stocks: List<String>? = null
    @JvmField var selectedGroupIds: ArrayList<String>? = null
    /**
     * One past the highest group id, set when the groups arrive; a new group gets this id.
     */
    @JvmField var newGroupId: String? = null
    var addDialog: AlertDialog? = null

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun handleError(activity: AddToWatchlistActivity, error: Throwable) = activity.onRequestFailed(error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stocks = intent.getStringArrayListExtra("STOCK_LIST")

        val root = layoutInflater.inflate(R.layout.fragment_add_to_watchlist, null, false)
        val newGroup = requireChild<TextView>(root, R.id.new_group)
        val saveButton = requireChild<Button>(root, R.id.save)
        val groupList = requireChild<RecyclerView>(root, R.id.group_list)
        fragmentAddToWatchlistBinding = ButtonListBinding(root as RelativeLayout, saveButton, groupList)
        mainBinding().container.addView(fragmentAddToWatchlistBinding.root)
        setBackToolbar(R.string.add_to_watchlist_title, CloseActivityListener(this))

        fragmentAddToWatchlistBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        newGroup.setOnClickListener(AddWatchlistDialogListener(this))
        saveButton.setOnClickListener(WatchlistSaveClickListener(this))
        loadGroups()
    }

    /**
     * Asks for the user's groups (getUsrFavGroup); WatchlistGroupConsumer shows them.
     */
    fun loadGroups() {
        val userId = WebSocketManager.logonData?.userId ?: return
        showLoading()
        val api = ApiFactory.createApi(this)
        compositeDisposable.add(
            api.getWatchlistGroups(getString(R.string.folder), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionResultMapper(RetryWhenFunction(3, 30L), 6))
                .subscribeOn(Schedulers.io())
                .subscribe(WatchlistGroupConsumer(this, 0), WatchlistGroupConsumer(this, 1))
        )
    }

    /**
     * A made group is shared with the watchlist screen, which adds it as a page, and the group
     * list is asked for again so it shows here too.
     */
    fun handleAddGroupResponse(resp: RespUpdWatchlistGroup) {
        if (isFinishing) return
        hideLoading()
        if (resp.flag == "1") {
            val group = resp.updWatchlistGroup
            if (group?.id != null && group.groupName != null) {
                WebSocketManager.liveData?.watchlistGroupAction?.postValue(WatchlistGroupAction().apply {
                    action = "A"
                    groupId = group.id
                    groupName = group.groupName
                })
            }
            loadGroups()
        } else {
            resp.msg?.let { showMessage(false, it) }
        }
    }

    /**
     * The stocks now in the ticked groups are shared with the open watchlist pages, and the
     * screen closes.
     */
    fun handleAddStocksResponse(resp: RespUpdWatchlistStock) {
        if (isFinishing) return
        hideLoading()
        if (resp.flag == "1") {
            WebSocketManager.updateWatchlistAction(WatchlistStkAction().apply {
                action = "A"
                groupList = selectedGroupIds
                stockList = stocks
            })
            Toast.makeText(this, "Add stock was successful.", Toast.LENGTH_LONG).show()
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            resp.msg?.let { showMessage(false, it) }
        }
    }
}
