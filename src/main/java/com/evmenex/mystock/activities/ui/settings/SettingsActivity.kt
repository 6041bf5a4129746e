/*
 * Builds the settings screen from one scroll layout: two switches backed by shared preferences,
 * and four rows that each open another settings activity. Each switch gets its stored state before
 * its listener is attached, and refreshSettings can reattach the biometric listener. onResume
 * rereads the default landing preference into a label and requests the notification settings
 * again, so values are current on each return from a sub-screen.
 */
package com.evmenex.mystock.activities.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import app.account.CallbackHandler
import app.binding.SettingsBinding2
import app.format.IntegerConverter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.settings.handlers.SettingsCheckedListener
import app.settings.handlers.SkipPinListener
import app.socket.WebSocketManager
import androidx.constraintlayout.core.state.DispatchListener
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.notifications.NotificationsData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Biometric log in (on after a password check), skipping the trading PIN, and the way to the
 * notification, default landing, device and password/PIN screens.
 */
class SettingsActivity : MainActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }

    lateinit var settingFragmentBinding: SettingsBinding2
    var notificationsData: NotificationsData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_setting, null, false)

        settingFragmentBinding = SettingsBinding2(
            view as NestedScrollView,
            requireChild<View>(view, R.id.divider_biometric),
            requireChild<RelativeLayout>(view, R.id.row_notification),
            requireChild<RelativeLayout>(view, R.id.row_landing),
            requireChild<ImageView>(view, R.id.ic_notification),
            requireChild<RelativeLayout>(view, R.id.row_device),
            requireChild<RelativeLayout>(view, R.id.row_password),
            requireChild<ImageView>(view, R.id.ic_landing),
            requireChild<TextView>(view, R.id.landing_value),
            requireChild<ImageView>(view, R.id.ic_device),
            requireChild<TextView>(view, R.id.notification_value),
            requireChild<ImageView>(view, R.id.ic_password),
            requireChild<RelativeLayout>(view, R.id.row_pin),
            requireChild<RelativeLayout>(view, R.id.row_biometric),
            requireChild<SwitchCompat>(view, R.id.biometric_switch),
            requireChild<SwitchCompat>(view, R.id.skip_pin_switch)
        )
        mainBinding().container.addView(settingFragmentBinding.root)
        setBackToolbar(R.string.title_settings) { finish() }

        val prefs = IntegerConverter.preferences
        // Both switches take their stored state while they have no listener, so this setup fires
        // no change handler. A missing key reads as off.
        settingFragmentBinding.firstSwitch.isChecked = prefs.getBoolean("biometric", false)
        settingFragmentBinding.secondSwitch.isChecked = prefs.getBoolean("skip_trading_pin", false)
        // One shared listener instance serves the skip-PIN switch.
        settingFragmentBinding.secondSwitch.setOnCheckedChangeListener(SkipPinListener.instance)
        // The biometric listener is attached last, after its stored state has been set.
        refreshSettings()

        // Each row starts its screen as a new activity. This screen stays underneath, and onResume
        // refreshes it on return.
        settingFragmentBinding.firstRow.setOnClickListener {
            startActivity(Intent(this, NotificationSettingsActivity::class.java))
        }
        settingFragmentBinding.secondRow.setOnClickListener {
            startActivity(Intent(this, DefaultLandingSettingsActivity::class.java))
        }
        settingFragmentBinding.thirdRow.setOnClickListener {
            startActivity(Intent(this, DeviceManagementActivity::class.java))
        }
        settingFragmentBinding.fourthRow.setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // The landing choice and the notification summary may have changed on their own screens
        val landing = when (IntegerConverter.preferences.getInt("default_landing", 1)) {
            // Preference values 2, 3 and 4 map to their own titles. A value of 1, a missing key
            // (read as 1) and any other number all show the overview title.
            2 -> R.string.title_watchlist
            3 -> R.string.title_order
            4 -> R.string.title_portfolio
            else -> R.string.title_overview
        }
        // Set before the early return below, so the label updates even when no user is logged on.
        settingFragmentBinding.firstLabel.text = getString(landing)

        // Without a user id the notification request is skipped and no loading indicator appears.
        val userId = WebSocketManager.logonData?.userId ?: return
        val token = IntegerConverter.preferences.getString("fcm_token", "") ?: ""
        showLoading()
        // Runs on every resume and adds a new request to compositeDisposable each time. The second
        // handler takes errors.
        compositeDisposable.add(
            ApiFactory.createApi(this)
                .getNotificationSettings(getString(R.string.folder), userId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30L))
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackHandler(this, 11), DispatchListener(this, 1))
        )
    }

    /**
     * The biometric switch listener is taken off while its dialogs are open; this puts it back
     * once the switch shows the outcome.
     */
    fun refreshSettings() {
        // Replacing rather than adding the listener means repeated calls never stack listeners. A
        // new SettingsCheckedListener is built on each call.
        settingFragmentBinding.firstSwitch.setOnCheckedChangeListener(SettingsCheckedListener(this, 1))
    }
}
