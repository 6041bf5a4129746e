// Stand-in for Firebase Crashlytics's StackTraceTrimmingStrategy (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: the shape of the app's stack trace
// trimmers.
package com.google.firebase.crashlytics.internal.stacktrace;

public interface StackTraceTrimmingStrategy {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] elements);
}
