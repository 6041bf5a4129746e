// Stand-in for Firebase Crashlytics's BreadcrumbAnalyticsEventReceiver (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: it turns each analytics event it
// receives into a breadcrumb for every handler registered with it.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BreadcrumbAnalyticsEventReceiver implements BreadcrumbSource {
    private final List<BreadcrumbHandler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        handlers.add(handler);
    }

    public void onEvent(String name, Bundle params) {
        String breadcrumb = name + " " + params;
        for (BreadcrumbHandler handler : handlers) {
            handler.handleBreadcrumb(breadcrumb);
        }
    }
}
