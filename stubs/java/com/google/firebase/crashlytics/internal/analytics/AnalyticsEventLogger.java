// Stand-in for Firebase Crashlytics's AnalyticsEventLogger (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: what logs an analytics event.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
