package com.evmenex.mystock.activities.application

import android.app.Application
import app.startup.AppInitCoroutine
import app.startup.StartStopTracker
import java.security.Security
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking

class CustomApplication : Application() {
    /** Counts the started screens: the app leaves the foreground when the count drops to 0. */
    val tracker = StartStopTracker().also { registerActivityLifecycleCallbacks(it) }

    override fun onCreate() {
        super.onCreate()
        // A device has its own "AndroidKeyStore" provider; only where there is none (a JVM) does
        // the stand-in take its place.
        if (Security.getProvider(AndroidKeyStoreStandIn.NAME) == null) {
            Security.addProvider(AndroidKeyStoreStandIn())
        }
        // The preferences and the first-run keys are in place before the first screen opens.
        runBlocking {
            AppInitCoroutine(this@CustomApplication).invokeSuspend(this)
        }
    }
}
