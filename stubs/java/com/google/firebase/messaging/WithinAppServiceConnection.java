// Stand-in for Firebase Messaging's internal WithinAppServiceConnection
// (com.google.firebase:firebase-messaging), whose messaging service cannot work here: the bind
// request that the app's code finishes.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class WithinAppServiceConnection {

    public static class BindRequest {
        // Its task completes when the request is finished.
        public final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();

        public void finish() {
            taskCompletionSource.trySetResult(null);
        }
    }
}
