// Stand-in for Firebase Crashlytics's CrashlyticsReportWithSessionId (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: a report's session id and the file
// it was written to.
package com.google.firebase.crashlytics.internal.common;

import java.io.File;

public abstract class CrashlyticsReportWithSessionId {
    public abstract String getSessionId();

    public abstract File getReportFile();
}
