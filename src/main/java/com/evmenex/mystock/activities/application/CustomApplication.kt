package com.evmenex.mystock.activities.application

import android.app.Application
import app.startup.AppInitCoroutine
import java.security.Security
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking

class CustomApplication : Application() {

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
