// Stand-in for Firebase Crashlytics's CrashlyticsOriginAnalyticsEventLogger (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: it logs events to the analytics
// connector under Crashlytics's origin, "clx".
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class CrashlyticsOriginAnalyticsEventLogger {
    private final AnalyticsConnector connector;

    public CrashlyticsOriginAnalyticsEventLogger(AnalyticsConnector connector) {
        this.connector = connector;
    }

    public void logEvent(String name, Bundle params) {
        connector.logEvent("clx", name, params);
    }
}
