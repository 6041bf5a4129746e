package com.evmenex.mystock.activities.ui.watchlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchCheckListBinding
import app.calculator.CallbackHandler
import app.dispatch2.FunctionMapper
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.observers.LiveDataMapSetup
import app.portfolio.realized.DispatchingObserver
import app.socket.ChartRequests
import app.socket.WebSocketManager
import app.watchlist.BackClickListener
import app.watchlist.CheckedChangeHandler
import app.watchlist.EditWatchlistAdapter
import app.watchlist.EditWatchlistConsumer
import app.watchlist.SaveClickListener
import app.watchlist.ShowDeleteDialogListener
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.response.RespRenameWatchlistGroup
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

/**
 * Edits one watchlist group, passed as "WATCHLIST_GROUP": rename it, remove the checked stocks or
 * delete the group. The result carries ACTION "E" (with WATCHLIST_GROUP, NEW_GROUP_NAME and
 * STOCKS) or "D" (with WATCHLIST_GROUP), as WatchlistResultCallback reads them.
 */
class EditWatchlistActivity : MainActivity() {
    lateinit var fragmentEditwatchlistBinding: SearchCheckListBinding
    @JvmField var adapter: EditWatchlistAdapter? = null
    @JvmField var selectedGroup: WatchlistGroup? = null
    /**
     * Set once a rename succeeded, so the stock removal that follows returns the rename too.
     */
    @JvmField var resultIntent: Intent? = null
    @JvmField var selectedStocks: List<String>? = null
    /**
     * True when a rename is followed by removing the checked stocks.
     */
    var hasChanges = false
    var dialog: AlertDialog? = null

    companion object {
        const val EDIT_CODE = 0
        const val DEFAULT_INDEX = 0

        /**
         * The stock rows' names and prices come back under the group id plus this offset.
         */
        private const val REFERENCE_OFFSET = 3001

        @JvmStatic
        fun handleError(activity: EditWatchlistActivity, error: Throwable) = activity.onRequestFailed(error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedGroup = intent.getParcelableExtra("WATCHLIST_GROUP")

        val root = layoutInflater.inflate(R.layout.fragment_editwatchlist, null, false)
        val saveButton = requireChild<Button>(root, R.id.save)
        val groupName = requireChild<EditText>(root, R.id.group_editText)
        val selectAll = requireChild<CheckBox>(root, R.id.select_all)
        val deleteGroup = requireChild<LinearLayout>(root, R.id.delete_group)
        val deleteText = requireChild<TextView>(root, R.id.delete_text)
        val stockList = requireChild<RecyclerView>(root, R.id.stock_list)
        fragmentEditwatchlistBinding = SearchCheckListBinding(
            root as RelativeLayout, saveButton, groupName, selectAll, deleteGroup, deleteText, stockList
        )
        mainBinding().container.addView(fragmentEditwatchlistBinding.root)
        setBackToolbar(R.string.edit_watchlist_title, BackClickListener(this))

        fragmentEditwatchlistBinding.searchInput.setText(selectedGroup?.groupName)
        // The group's codes, "A,B.X" giving rows "A" and "B" that keep "B.X" as oriStockCode.
        val items = ArrayList<WatchlistItem>()
        selectedGroup?.stocks?.takeIf { it.isNotEmpty() }?.split(",")?.forEach { code ->
            items.add(WatchlistItem().apply {
                oriStockCode = code
                stockCode = code.substringBefore(".")
            })
        }
        adapter = EditWatchlistAdapter(items)
        adapter?.onSelectionChanged = CheckedChangeHandler(this)
        fragmentEditwatchlistBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        fragmentEditwatchlistBinding.recyclerView.adapter = adapter
        deselectAll()

        saveButton.setOnClickListener(SaveClickListener(this))
        deleteGroup.setOnClickListener(ShowDeleteDialogListener(this))

        // Names for the rows come through the socket under the group id plus 3001.
        selectedGroup?.id?.toInt()?.plus(REFERENCE_OFFSET)?.let { referenceId ->
            WebSocketManager.liveData?.let {
                LiveDataMapSetup.putLiveData(it.watchlistDataMap, referenceId)
            }
            WebSocketManager.liveData?.watchlistDataMap?.get(referenceId)?.observe(this, DispatchingObserver(this, 5))
            val codes = items.mapNotNull { it.stockCode }
            if (codes.isNotEmpty()) {
                WebSocketManager.handleMessage(ChartRequests.buildRequest(referenceId, codes))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        selectedGroup?.id?.toInt()?.plus(REFERENCE_OFFSET)?.let { referenceId ->
            WebSocketManager.handleMessage(ChartRequests.unsubscribe(referenceId))
            WebSocketManager.liveData?.watchlistDataMap?.remove(referenceId)
        }
    }

    /**
     * Puts the select-all box back in its unchecked state with its listener attached, after an
     * unchecked row cleared it with the listener detached. The rows keep their marks.
     */
    fun deselectAll() {
        fragmentEditwatchlistBinding.checkBox.setOnCheckedChangeListener { _, checked ->
            adapter?.let { adapter ->
                adapter.selectAll = checked
                for (item in adapter.items) {
                    item.oriStockCode?.let { adapter.selectedCodes[it] = checked }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun showError(error: String) {
        showMessage(false, error)
    }

    /**
     * Renames the group to the typed name (updUsrFavGroup "E"). With hasChanges set, the checked
     * stocks are removed next.
     */
    fun saveChanges() {
        val userId = WebSocketManager.logonData?.userId ?: return
        val groupId = selectedGroup?.id ?: return
        val groupName = fragmentEditwatchlistBinding.searchInput.text.toString().trim()
        showLoading()
        val api = ApiFactory.createApi(this)
        compositeDisposable.add(
            api.renameWatchlistGroup(getString(R.string.folder), userId, "E", groupId, groupName)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 6))
                .subscribeOn(Schedulers.io())
                .subscribe({ onGroupRenamed(it, groupName) }, CallbackHandler(this, 16))
        )
    }

    private fun onGroupRenamed(resp: RespRenameWatchlistGroup, groupName: String) {
        if (isFinishing) return
        hideLoading()
        if (resp.flag == "1") {
            selectedGroup?.groupName = groupName
            resultIntent = Intent().apply {
                putExtra("ACTION", "E")
                putExtra("WATCHLIST_GROUP", selectedGroup?.id)
                putExtra("NEW_GROUP_NAME", groupName)
            }
            if (hasChanges) {
                updateGroup()
            } else {
                Toast.makeText(this, "Watch list updated successfully.", Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        } else {
            resp.msg?.let { showMessage(false, it) }
        }
    }

    /**
     * Removes the checked stocks from the group (updUsrFavStock "D"); codes go as "[A,B]".
     */
    fun updateGroup() {
        val userId = WebSocketManager.logonData?.userId ?: return
        val groupId = selectedGroup?.id ?: return
        val stocks = adapter?.getSelectedStockCodes() ?: return
        selectedStocks = stocks
        showLoading()
        val api = ApiFactory.createApi(this)
        val stockCodes = String.format(Locale.US, "[%s]", stocks.joinToString(","))
        compositeDisposable.add(
            api.updateWatchlistStock(getString(R.string.folder), userId, "D", groupId, stockCodes)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 6))
                .subscribeOn(Schedulers.io())
                .subscribe(EditWatchlistConsumer(this, 0), EditWatchlistConsumer(this, 1))
        )
    }
}
