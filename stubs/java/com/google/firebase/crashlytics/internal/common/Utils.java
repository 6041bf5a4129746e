// Stand-in for Firebase Crashlytics's internal Utils (com.google.firebase:firebase-crashlytics), a
// Google service that cannot work here: the executor its task continuations run on.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Utils {
    public static final ExecutorService TASK_CONTINUATION_EXECUTOR_SERVICE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics task continuation");
        thread.setDaemon(true);
        return thread;
    });

    private Utils() {
    }
}
