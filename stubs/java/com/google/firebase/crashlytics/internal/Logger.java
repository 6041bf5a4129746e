// Stand-in for Firebase Crashlytics's internal Logger (com.google.firebase:firebase-crashlytics),
// a Google service that cannot work here: it writes to the system log under Crashlytics's tag.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public void d(String text) {
        Log.d("FirebaseCrashlytics", text);
    }

    public void w(String text) {
        Log.w("FirebaseCrashlytics", text);
    }
}
