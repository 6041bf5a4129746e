package j;

import android.util.Log;

/**
 * Where the alerts code reports what goes wrong: errors it catches and states it did not expect.
 * Each goes to the log; none of them stops the caller.
 */
public final class ErrorHandler {
    private static final String TAG = "Alerts";

    private ErrorHandler() {
    }

    public static void handle(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void report(String message) {
        Log.e(TAG, message, new IllegalStateException(message));
    }
}
