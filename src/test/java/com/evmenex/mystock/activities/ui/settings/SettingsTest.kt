/*
 * Tests the settings reached from the menu against the stub broker: removing a device, changing
 * the password, a notification setting, biometric log-in, the default landing tab and skip-PIN
 * cancels. Each test walks the UI and then checks the broker's state or
 * IntegerConverter.preferences. Some call restart() and log in again to show the change lasts past
 * the session. Preferences are written with commit() so they are in place before a screen reads
 * them.
 */
package com.evmenex.mystock.activities.ui.settings

import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.format.IntegerConverter
import app.observer.OrderStatusFragment
import app.settings.handlers.ChangePasswordFragment
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.Order
import stubs.server.State
import stubs.server.WRONG_LOGIN

class SettingsTest : AppTest() {
    fun settings() = fromMenu(SettingsActivity::class.java) { it.btnSettings }

    @Test
    fun anotherDeviceIsRemovedOnTheServer() {
        val settings = settings()
        tap(settings.findViewById(R.id.row_device))
        val devices = next(settings, DeviceManagementActivity::class.java)
        assertEquals("DEVICE MANAGEMENT", devices.mainBinding().toolbarTitle.text.toString())
        val list = devices.findViewById<RecyclerView>(R.id.device_list)
        assertTrue(rows(list).toString(), waitFor { rows(list).size == 2 })
        // Only the other device offers removal; the current one does not.
        assertEquals(listOf("Old Phone Remove this Device"), rows(list).filter { it.contains("Remove") })
        tap(list.getChildAt(rows(list).indexOfFirst { it.contains("Old Phone") }))
        // OK in the confirm dialog sends the removal.
        tap(devices.alertDialog!!.findViewById<android.view.View>(R.id.custom_notice_dialog_ok_btn)!!)
        assertTrue(rows(list).toString(), waitFor { rows(list).size == 1 && rows(list)[0].contains("Current Device") })
        // The broker no longer lists uuid-old for DEMO01.
        assertTrue(broker.state.user("DEMO01")!!.devices.none { it.UUID == "uuid-old" })
    }

    @Test
    fun aChangedPasswordIsTheOneTheNextLogInNeeds() {
        val settings = settings()
        tap(settings.findViewById(R.id.row_password))
        val change = next(settings, ChangePasswordActivity::class.java)
        assertTrue(waitFor { change.supportFragmentManager.fragments.any { it is ChangePasswordFragment && it.binding != null } })
        val page = change.supportFragmentManager.fragments.filterIsInstance<ChangePasswordFragment>().first().binding!!
        // input3 takes the current password demo1234, input2 the new one, and input the
        // confirmation.
        page.input3.setText("demo1234")
        page.input2.setText("new5678")
        // A confirmation that differs is stopped on the screen before any request.
        page.input.setText("new5679")
        tap(page.button)
        assertEquals(app.getString(R.string.password_cpassword_not_matched), shownMessage())
        page.input.setText("new5678")
        tap(page.button)
        assertTrue(waitFor { shownMessage() == app.getString(R.string.success_password_changed) })
        // After a restart the old default password is refused with WRONG_LOGIN, and only new5678
        // reaches the dashboard.
        restart()
        logIn()
        assertTrue(waitFor { shownMessage() == WRONG_LOGIN })
        val login = logIn(password = "new5678")
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        next(login, DashboardActivity::class.java)
    }

    @Test
    fun aNotificationSettingIsSavedOnTheServer() {
        val settings = settings()
        // The push token (the device id the settings are kept under) as the start-up stores it when the network comes up
        IntegerConverter.preferences.edit().putString("fcm_token", "token-now").commit()
        tap(settings.findViewById(R.id.row_notification))
        val notifications = next(settings, NotificationSettingsActivity::class.java)
        assertTrue(waitFor { notifications.notificationsData != null })
        val ipo = notifications.findViewById<CheckBox>(R.id.cb_ipo)
        // The IPO box starts checked, and one tap makes the broker hold "0" under the token.
        assertTrue(ipo.isChecked)
        tap(ipo)
        assertTrue(waitFor { broker.state.user("DEMO01")!!.notifications["token-now"]?.get("IPO") == "0" })
    }

    @Test
    fun biometricLogInTurnsOnOnlyWithTheRightPassword() {
        val settings = settings()
        val switch = settings.settingFragmentBinding.firstSwitch
        // Neither tap leaves the switch on or sets the biometric preference.
        repeat(2) { tap(switch); assertFalse(switch.isChecked || IntegerConverter.preferences.getBoolean("biometric", false)) } // no fingerprint
        IntegerConverter.preferences.edit().putBoolean("bio_available", true).commit() // a fingerprint, as the start-up finds it
        // The first OK confirms; the same dialog then asks for the password, and the second OK
        // sends it.
        fun turnOn(password: String) {
            tap(switch)
            tap(settings.alertDialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
            settings.alertDialog!!.findViewById<EditText>(R.id.group_editText)!!.setText(password)
            tap(settings.alertDialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
        }
        // An empty password leaves the switch off.
        turnOn("")
        assertFalse(switch.isChecked)
        // A wrong password is refused by the server with WRONG_LOGIN.
        turnOn("demo4321")
        assertTrue(waitFor { shownMessage() == WRONG_LOGIN })
        assertFalse(switch.isChecked || IntegerConverter.preferences.getBoolean("biometric", false))
        turnOn("demo1234")
        assertTrue(waitFor { IntegerConverter.preferences.getBoolean("biometric", false) })
        // The right password turns the switch on and stores a non-empty identifier.
        assertTrue(switch.isChecked && IntegerConverter.preferences.getString("identifier", "")!!.isNotEmpty())
    }

    @Test
    fun theChosenLandingIsTheTabTheNextLogInOpens() {
        val settings = settings()
        tap(settings.findViewById(R.id.row_landing))
        val landing = next(settings, DefaultLandingSettingsActivity::class.java)
        tap(landing.findViewById(R.id.row_landing_order))
        // The check mark beside the order row shows the choice took.
        assertEquals(android.view.View.VISIBLE, landing.findViewById<android.view.View>(R.id.check_landing_order).visibility)
        restart()
        val d = dashboard()
        // After a restart the dashboard opens on the order tab, not the overview.
        assertTrue(waitFor { d.orderFragment?.isVisible == true && d.overviewFragment?.isVisible != true })
    }

    @Test
    fun withSkipPinOnlyTheFirstCancelAsksForThePin() {
        synchronized(broker.lock) {
            // Two queued buys, 2000 and 2001, each with 1000 open.
            listOf("2001", "2002").forEachIndexed { i, code -> broker.state.orders.add(Order("${2000 + i}", "C10001", "DEMO01", code, "B", 2300, 1000, placed = State.now(), updated = State.now())) }
        }
        val d = dashboard()
        tap(d.findViewById(R.id.navigation_menu))
        assertTrue(waitFor { d.menuFragment?.binding != null })
        tap(d.menuFragment!!.binding!!.btnSettings)
        tap(next(d, SettingsActivity::class.java).findViewById(R.id.skip_pin_switch))
        tap(d.menuFragment!!.binding!!.btnOrderStatus)
        lateinit var page: OrderStatusFragment
        // Waits for the first status page to list both orders and captures it as page.
        assertTrue(waitFor { d.orderFragment?.childFragmentManager?.fragments?.filterIsInstance<OrderStatusFragment>()?.firstOrNull()?.also { page = it }?.adapter?.items?.size == 2 })
        fun cancelFirstRow() {
            tap(page.binding!!.list.getChildAt(0).findViewById(R.id.cancel))
            tap(page.dialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
        }
        cancelFirstRow()
        // With skip-PIN just turned on, the first cancel still asks for the PIN, and the right one
        // is given.
        page.dialog!!.findViewById<EditText>(R.id.group_editText)!!.setText("123456")
        tap(page.dialog!!.findViewById(R.id.custom_notice_dialog_ok_btn)!!)
        assertTrue(waitFor { page.adapter!!.items.size == 1 })
        cancelFirstRow() // no PIN asked this time
        // The second cancel went through without a PIN, so both orders end with nothing open.
        assertTrue(waitFor { synchronized(broker.lock) { broker.state.orders.filter { it.no in setOf("2000", "2001") }.all { it.open == 0 } } })
    }
}
