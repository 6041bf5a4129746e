/*
 * Lists the user's notification messages, each with a read mark that outlives the screen. onCreate
 * restores the marks and builds the adapter with an empty message list and those marks. It then
 * fetches the messages through the REST API off the main thread, and failures go to
 * DispatchListener case 1. The toolbar's refresh button gets a check icon wired to
 * MarkAllReadClickListener, and onPause writes the marks back.
 */
package com.evmenex.mystock.activities.ui.message

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.core.state.DispatchListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.CallbackHandler
import app.binding.RecyclerImageBinding
import app.format.IntegerConverter
import app.message.FinishActivityClickListener
import app.message.MarkAllReadClickListener
import app.message.MessageItemClickHandler
import app.message.MessageListAdapter
import app.message.MsgReadStatusListType
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.message.MsgReadStatus
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The user's notification messages (getNotiMsg, app.account.CallbackHandler case 5). Read marks
 * are kept on the device (pref "msg_read_status"); a message id given in the intent opens that
 * message once the list is in.
 */
class MessageActivity : MainActivity() {
    lateinit var messagelistFragmentBinding: RecyclerImageBinding
    var adapter: MessageListAdapter? = null
    var readStatuses: ArrayList<MsgReadStatus>? = null
    var targetMsgId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, so its root's XML layout parameters are dropped;
        // addView below gives it the container's defaults.
        val view = layoutInflater.inflate(R.layout.fragment_messagelist, null, false)

        messagelistFragmentBinding = RecyclerImageBinding(
            view as LinearLayout,
            requireChild<RecyclerView>(view, R.id.message_list),
            requireChild<ImageView>(view, R.id.no_results)
        )
        mainBinding().container.addView(messagelistFragmentBinding.root)
        setBackToolbar(R.string.title_message, FinishActivityClickListener(this))
        mainBinding().refreshButton.setImageResource(R.drawable.i_check)
        mainBinding().refreshButton.visibility = View.VISIBLE
        mainBinding().refreshButton.setOnClickListener(MarkAllReadClickListener(this))

        // Stays null when the screen is opened without a Msg_Id extra.
        targetMsgId = intent.getStringExtra("Msg_Id")
        // An empty or absent stored value starts an empty mark list instead of being parsed.
        val stored = IntegerConverter.preferences.getString("msg_read_status", "") ?: ""
        readStatuses = if (stored.isEmpty()) ArrayList()
        else Gson().fromJson(stored, MsgReadStatusListType().type)

        adapter = MessageListAdapter(ArrayList(), readStatuses!!)
        adapter?.itemClickListener = MessageItemClickHandler(this)
        messagelistFragmentBinding.list.layoutManager = LinearLayoutManager(this)
        messagelistFragmentBinding.list.adapter = adapter

        // Without a logged-in user, the list stays empty and no loading state is shown.
        val userId = WebSocketManager.logonData?.userId ?: return
        showLoading()
        // subscribeOn runs the request on the io scheduler and observeOn delivers results on the
        // main thread, where the handlers touch views. Adding the subscription to
        // compositeDisposable ties it to that container.
        compositeDisposable.add(
            ApiFactory.createApi(this)
                .getNotificationMessages(getString(R.string.folder), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30L))
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackHandler(this, 5), DispatchListener(this, 1))
        )
    }

    override fun onPause() {
        super.onPause()
        // apply writes asynchronously. Saving on every pause keeps the marks changed on this
        // screen even if the process is later killed.
        IntegerConverter.preferences.edit().putString("msg_read_status", Gson().toJson(readStatuses)).apply()
    }
}
