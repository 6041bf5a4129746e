/*
 * Lists the signed-in user's devices in a RecyclerView panel. The toolbar back action and a close
 * icon both go through the same close listener. The device request starts once, in onCreate, and
 * its reply and its error go to separate handlers that are given this activity and a case number.
 * The adapter and the pending UUID are plain public fields via @JvmField, so those handlers can
 * reach them.
 */
package com.evmenex.mystock.activities.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.CallbackHandler
import app.binding.RecyclerPanelBinding
import app.calculator.FunctionMapper
import app.dispatch.CallbackDispatcher
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.settings.handlers.CloseDeviceActivityListener
import app.settings.handlers.DeviceListAdapter
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The devices registered to the user (getDevice, CallbackDispatcher case 12); another device can
 * be removed (updDevice, app.calculator.CallbackHandler case 11).
 */
class DeviceManagementActivity : MainActivity() {
    companion object {
        const val INITIAL_STATE = 0
        const val DEFAULT_INDEX = 0
    }

    lateinit var deviceManagementFragmentBinding: RecyclerPanelBinding
    /**
     * Starts null and onCreate sets no adapter, so the list shows nothing until one is assigned.
     */
    @JvmField
    var deviceListAdapter: DeviceListAdapter? = null

    /**
     * UUID of the device being removed; the reply takes it off the list.
     */
    @JvmField
    var deviceUuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root's layout attributes do not apply until addView
        // attaches it.
        val view = layoutInflater.inflate(R.layout.fragment_device_management, null, false)

        val closeIcon = requireChild<ImageView>(view, R.id.close_ic)
        deviceManagementFragmentBinding = RecyclerPanelBinding(
            view as RelativeLayout,
            requireChild<RecyclerView>(view, R.id.device_list),
            closeIcon,
            requireChild<TextView>(view, R.id.title_center),
            requireChild<View>(view, R.id.divider_device),
            requireChild<TextView>(view, R.id.title_left)
        )
        mainBinding().container.addView(deviceManagementFragmentBinding.root)
        setBackToolbar(R.string.device_management, CloseDeviceActivityListener(this))
        closeIcon.setOnClickListener(CloseDeviceActivityListener(this))
        // Without a layout manager a RecyclerView lays out nothing, so it is set before any
        // adapter arrives.
        deviceManagementFragmentBinding.list.layoutManager = LinearLayoutManager(this)

        // With no logged-on user nothing is requested and no loading indicator appears, so the
        // screen stays empty.
        val userId = WebSocketManager.logonData?.userId ?: return
        showLoading()
        // Held in compositeDisposable with this activity's other requests. The first handler takes
        // the reply, and the second takes any error that is left after retrying.
        compositeDisposable.add(
            ApiFactory.createApi(this)
                .getDevices(getString(R.string.folder), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 4))
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackDispatcher(this, 12), CallbackHandler(this, 10))
        )
    }
}
