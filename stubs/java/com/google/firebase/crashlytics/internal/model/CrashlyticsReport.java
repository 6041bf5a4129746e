// Stand-in for Firebase Crashlytics's CrashlyticsReport (com.google.firebase:firebase-crashlytics),
// a Google service that cannot work here: the character set its reports are read in.
package com.google.firebase.crashlytics.internal.model;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class CrashlyticsReport {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
