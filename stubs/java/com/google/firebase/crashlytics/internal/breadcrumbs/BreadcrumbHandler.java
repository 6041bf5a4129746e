// Stand-in for Firebase Crashlytics's BreadcrumbHandler (com.google.firebase:firebase-crashlytics),
// a Google service that cannot work here: what takes each breadcrumb.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
