// Stand-in for Firebase Crashlytics's CrashlyticsNativeComponent (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: the app's code only names the
// type of the native crash component it keeps.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
