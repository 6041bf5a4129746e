// Stand-in for Firebase Crashlytics's DisabledBreadcrumbSource (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: a source that gives no
// breadcrumbs, so it keeps no handler.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
    }
}
