/*
 * Reads the six notification settings for the signed-in user and this device's push token, and
 * writes them back as a whole set. The load in onCreate and every update share the same success
 * and error handlers, so one path turns any reply into box states. Listeners are attached only in
 * refreshState, so until a reply arrives no change is sent. prepareUpdate and updateSwitchState
 * lock and unlock all six boxes together while a request is out.
 */
package com.evmenex.mystock.activities.ui.settings

import android.os.Bundle
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import app.binding.CheckBoxScrollBinding
import app.dispatch.CallbackDispatcher
import app.dispatch2.ActionDispatcher
import app.dispatch2.FunctionMapper
import app.format.IntegerConverter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.settings.handlers.CheckedChangeDispatcher
import app.settings.handlers.ForceSellingListener
import app.settings.handlers.GeneralAnnouncementListener
import app.settings.handlers.IpoListingListener
import app.settings.handlers.PfAnnouncementListener
import app.settings.handlers.SettingsCheckedListener
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.notifications.NotificationsData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Six push notification kinds, each a check box sent to updNotiSett as soon as it changes; the
 * reply (ActionDispatcher case 6) sets the boxes from what the server holds.
 */
class NotificationSettingsActivity : MainActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
        const val INITIAL_STATE = 0
    }

    /**
     * A setting counts as on only when it equals "1", as onSettingToggled compares it. The value
     * starts null, and onSettingToggled does nothing while it is null.
     */
    @JvmField
    var notificationsData: NotificationsData? = null
    lateinit var checkBoxBinding: CheckBoxScrollBinding

    /**
     * The box whose change was sent last; toggled back when the server refuses the change.
     */
    lateinit var switchView: CompoundButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_notification_setting, null, false)

        checkBoxBinding = CheckBoxScrollBinding(
            view as NestedScrollView,
            requireChild<CheckBox>(view, R.id.cb_price_alert),
            requireChild<RelativeLayout>(view, R.id.row_price_alert),
            requireChild<CheckBox>(view, R.id.cb_force_selling),
            requireChild<CheckBox>(view, R.id.cb_general_ann),
            requireChild<RelativeLayout>(view, R.id.row_general_ann),
            requireChild<RelativeLayout>(view, R.id.row_ipo),
            requireChild<CheckBox>(view, R.id.cb_ipo),
            requireChild<CheckBox>(view, R.id.cb_portfolio_ann),
            requireChild<RelativeLayout>(view, R.id.row_force_selling),
            requireChild<RelativeLayout>(view, R.id.row_portfolio_ann),
            requireChild<RelativeLayout>(view, R.id.row_trade_done),
            requireChild<CheckBox>(view, R.id.cb_trade_done)
        )
        mainBinding().container.addView(checkBoxBinding.root)
        setBackToolbar(R.string.title_notification_settings) { finish() }

        // With no logged-on user there is no request, so the boxes never get listeners and changes
        // are not sent.
        val userId = WebSocketManager.logonData?.userId ?: return
        // A missing token is sent as an empty string, not null.
        val token = IntegerConverter.preferences.getString("fcm_token", "") ?: ""
        showLoading()
        compositeDisposable.add(
            ApiFactory.createApi(this)
                .getNotificationSettings(getString(R.string.folder), userId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 4))
                .subscribeOn(Schedulers.io())
                .subscribe(ActionDispatcher(this, 6), CallbackDispatcher(this, 13))
        )
    }

    /**
     * Called by a box's listener before it writes the change into notificationsData, so the box
     * that differs from the model is the one the user changed.
     */
    fun onSettingToggled() {
        // With no model there is nothing to compare against, and switchView keeps its previous
        // box.
        val data = notificationsData ?: return
        // Each box is paired with the field that matches the listener it receives in refreshState.
        // The second box, for example, pairs with forceSellingDue and ForceSellingListener.
        val boxes = listOf(
            checkBoxBinding.checkBox1 to data.priceAlert,
            checkBoxBinding.checkBox2 to data.forceSellingDue,
            checkBoxBinding.checkBox3 to data.generalAnnouncement,
            checkBoxBinding.checkBox4 to data.ipoListing,
            checkBoxBinding.checkBox5 to data.pfAnnouncement,
            checkBoxBinding.checkBox6 to data.tradeDone
        )
        // Picks the first box whose state disagrees with its field. For example, if ipoListing is
        // "0" and checkBox4 is now ticked, true != false, so switchView becomes checkBox4. If no
        // box differs, switchView is left unchanged; because it is lateinit, reading it before any
        // assignment throws.
        boxes.firstOrNull { (box, value) -> box.isChecked != (value == "1") }?.let { switchView = it.first }
    }

    /**
     * The boxes take no input while an update is out.
     */
    fun prepareUpdate() {
        showLoading()
        // Disabling every box keeps a second change from being sent before this one is answered.
        updateSwitchState(false)
    }

    fun updateSwitchState(enabled: Boolean) {
        checkBoxBinding.checkBox1.isEnabled = enabled
        checkBoxBinding.checkBox2.isEnabled = enabled
        checkBoxBinding.checkBox3.isEnabled = enabled
        checkBoxBinding.checkBox4.isEnabled = enabled
        checkBoxBinding.checkBox5.isEnabled = enabled
        checkBoxBinding.checkBox6.isEnabled = enabled
    }

    /**
     * Runs after each reply: the boxes now show what the server holds, so changes are taken (and
     * sent) from here on.
     */
    fun refreshState() {
        // setOnCheckedChangeListener replaces any earlier listener, so running this after every
        // reply still leaves exactly one listener per box.
        checkBoxBinding.checkBox1.setOnCheckedChangeListener(SettingsCheckedListener(this, 0))
        checkBoxBinding.checkBox2.setOnCheckedChangeListener(ForceSellingListener(this))
        checkBoxBinding.checkBox3.setOnCheckedChangeListener(GeneralAnnouncementListener(this))
        checkBoxBinding.checkBox4.setOnCheckedChangeListener(IpoListingListener(this))
        checkBoxBinding.checkBox5.setOnCheckedChangeListener(PfAnnouncementListener(this))
        checkBoxBinding.checkBox6.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 0))
        // The boxes are enabled only after their listeners are in place.
        updateSwitchState(true)
    }

    /**
     * Sends all six settings; the push token stands as the device id.
     */
    fun updateNotificationSettings(
        userId: String, token: String, tradeDone: String?, pfAnnouncement: String?, ipoListing: String?,
        generalAnnouncement: String?, priceAlert: String?, forceSellingDue: String?
    ) {
        // A null setting is sent as "0". The values keep this method's parameter order, tradeDone
        // first and forceSellingDue last, not box order. The reply goes to the same handlers as
        // the first load.
        compositeDisposable.add(
            ApiFactory.createApi(this)
                .updateNotificationSettings(
                    getString(R.string.folder), userId, token, tradeDone ?: "0", pfAnnouncement ?: "0",
                    ipoListing ?: "0", generalAnnouncement ?: "0", priceAlert ?: "0", forceSellingDue ?: "0"
                )
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 4))
                .subscribeOn(Schedulers.io())
                .subscribe(ActionDispatcher(this, 6), CallbackDispatcher(this, 13))
        )
    }
}
