// Stand-in for Firebase Messaging's internal FcmLifecycleCallbacks
// (com.google.firebase:firebase-messaging), whose analytics reporting cannot work here: logging
// that a notification was opened is left to the system log.
package com.google.firebase.messaging;

import android.content.Intent;
import android.util.Log;

public class FcmLifecycleCallbacks {

    public void logNotificationOpen(Intent intent) {
        Log.d("FirebaseMessaging", "Notification opened: " + intent);
    }
}
