// Stand-in for Firebase Crashlytics's generated BinaryImage value
// (com.google.firebase:firebase-crashlytics), a Google service that cannot work here: one binary
// image of a crash report as the app's parser reads it.
package com.google.firebase.crashlytics.internal.model;

public final class AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage {
    public final Long baseAddress;
    public final Long size;
    public final String name;
    public final String uuid;
    // The app's parser always passes null here.
    public final Object extra;

    public AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage(Long baseAddress, Long size, String name, String uuid, Object extra) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
        this.extra = extra;
    }
}
