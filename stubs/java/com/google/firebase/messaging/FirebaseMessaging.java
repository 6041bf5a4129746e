// Stand-in for Firebase Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging):
// push messages need Google's servers, which cannot be reached here. The token is made on the
// device, one random UUID kept for the life of the process, and handed out through a finished
// play-services Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
