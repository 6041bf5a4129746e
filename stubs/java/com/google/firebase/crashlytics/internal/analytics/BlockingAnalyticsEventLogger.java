// Stand-in for Firebase Crashlytics's BlockingAnalyticsEventLogger (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: it logs an event through the
// logger it wraps and waits, up to its timeout, until an event comes back to it as a receiver.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BlockingAnalyticsEventLogger {
    private final CrashlyticsOriginAnalyticsEventLogger baseLogger;
    private final int timeout;
    private final TimeUnit timeUnit;
    private CountDownLatch eventReceived;

    public BlockingAnalyticsEventLogger(CrashlyticsOriginAnalyticsEventLogger baseLogger, int timeout, TimeUnit timeUnit) {
        this.baseLogger = baseLogger;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    public void logEvent(String name, Bundle params) {
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (this) {
            eventReceived = latch;
        }
        baseLogger.logEvent(name, params);
        try {
            latch.await(timeout, timeUnit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            eventReceived = null;
        }
    }

    public synchronized void onEvent(String name, Bundle params) {
        if (eventReceived != null) {
            eventReceived.countDown();
        }
    }
}
