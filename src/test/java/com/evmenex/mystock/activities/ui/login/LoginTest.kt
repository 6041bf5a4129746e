package com.evmenex.mystock.activities.ui.login

import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {
    @Test
    fun aRightUserAndPasswordReachTheDashboard() {
        val login = logIn()
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        next(login, DashboardActivity::class.java)
    }
}
