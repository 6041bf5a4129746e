// Stand-in for Firebase Crashlytics's AnalyticsDeferredProxy (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: it holds where breadcrumbs go
// until the analytics connector is there, the handlers queued meanwhile, and the event logger.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsDeferredProxy {
    public volatile BreadcrumbSource breadcrumbSource = new DisabledBreadcrumbSource();
    public final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
    public volatile BlockingAnalyticsEventLogger analyticsEventLogger;
}
