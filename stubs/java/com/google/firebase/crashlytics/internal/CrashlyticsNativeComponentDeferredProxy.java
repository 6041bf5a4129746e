// Stand-in for Firebase Crashlytics's CrashlyticsNativeComponentDeferredProxy (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: it holds the native component once
// it is available.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>(null);
}
