// Stand-in for Firebase Crashlytics's SessionReportingCoordinator (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: the app's code only names the
// type of the coordinator whose reports it hears back about.
package com.google.firebase.crashlytics.internal.common;

public class SessionReportingCoordinator {
}
