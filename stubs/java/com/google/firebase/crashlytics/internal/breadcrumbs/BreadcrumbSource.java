// Stand-in for Firebase Crashlytics's BreadcrumbSource (com.google.firebase:firebase-crashlytics),
// a Google service that cannot work here: where breadcrumb handlers are registered.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
