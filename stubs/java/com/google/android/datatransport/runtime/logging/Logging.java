// Stand-in for Google datatransport's Logging (com.google.android.datatransport:transport-runtime),
// a Google logging service that cannot work here: its messages go to the system log.
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void d(String tag, String message, Object arg) {
        Log.d(tag, String.format(message, arg));
    }

    public static void i(String tag, String message, Object arg) {
        Log.i(tag, String.format(message, arg));
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
