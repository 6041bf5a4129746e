package com.evmenex.mystock.activities.ui.settings

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.format.IntegerConverter
import app.settings.handlers.ChangePasswordFragment
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.WRONG_LOGIN

class SettingsTest : AppTest() {
    fun settings() = fromMenu(SettingsActivity::class.java) { it.btnSettings }

    @Test
    fun anotherDeviceIsRemovedOnTheServer() {
        val settings = settings()
        tap(settings.findViewById(R.id.row_device))
        val devices = next(settings, DeviceManagementActivity::class.java)
        val list = devices.findViewById<RecyclerView>(R.id.device_list)
        assertTrue(rows(list).toString(), waitFor { rows(list).size == 2 })
        assertEquals(listOf("Old Phone Remove this Device"), rows(list).filter { it.contains("Remove") })
        tap(list.getChildAt(rows(list).indexOfFirst { it.contains("Old Phone") }))
        tap(devices.alertDialog!!.findViewById<android.view.View>(R.id.custom_notice_dialog_ok_btn)!!)
        assertTrue(rows(list).toString(), waitFor { rows(list).size == 1 && rows(list)[0].contains("Current Device") })
        assertTrue(broker.state.user("DEMO01")!!.devices.none { it.UUID == "uuid-old" })
    }

    @Test
    fun aChangedPasswordIsTheOneTheNextLogInNeeds() {
        val settings = settings()
        tap(settings.findViewById(R.id.row_password))
        val change = next(settings, ChangePasswordActivity::class.java)
        assertTrue(waitFor { change.supportFragmentManager.fragments.any { it is ChangePasswordFragment && it.binding != null } })
        val page = change.supportFragmentManager.fragments.filterIsInstance<ChangePasswordFragment>().first().binding!!
        page.input3.setText("demo1234")
        page.input2.setText("new5678")
        page.input.setText("new5679")
        tap(page.button)
        assertEquals(app.getString(R.string.password_cpassword_not_matched), shownMessage())
        page.input.setText("new5678")
        tap(page.button)
        assertTrue(waitFor { shownMessage() == app.getString(R.string.success_password_changed) })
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
        assertTrue(ipo.isChecked)
        tap(ipo)
        assertTrue(waitFor { broker.state.user("DEMO01")!!.notifications["token-now"]?.get("IPO") == "0" })
    }
}
