// Stand-in for Firebase Crashlytics's CrashlyticsAnalyticsListener (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: it takes the analytics events the
// connector triggers (a "name" and its "params" in the extras) and hands each to its receivers.
package com.google.firebase.crashlytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;

public class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    private BreadcrumbAnalyticsEventReceiver breadcrumbEventReceiver;
    private BlockingAnalyticsEventLogger crashlyticsOriginEventReceiver;

    public void setBreadcrumbEventReceiver(BreadcrumbAnalyticsEventReceiver receiver) {
        breadcrumbEventReceiver = receiver;
    }

    public void setCrashlyticsOriginEventReceiver(BlockingAnalyticsEventLogger receiver) {
        crashlyticsOriginEventReceiver = receiver;
    }

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
        if (extras == null) {
            return;
        }
        String name = extras.getString("name");
        Bundle params = extras.getBundle("params");
        if (breadcrumbEventReceiver != null) {
            breadcrumbEventReceiver.onEvent(name, params);
        }
        if (crashlyticsOriginEventReceiver != null) {
            crashlyticsOriginEventReceiver.onEvent(name, params);
        }
    }
}
