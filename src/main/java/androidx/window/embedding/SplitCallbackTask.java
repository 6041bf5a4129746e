/*
 * Runnable that defers one of two calls chosen by kind: kind 0 hands a list to a split listener
 * wrapper's callback, and any other kind logs a notification open for an intent.
 */
package androidx.window.embedding;

import android.content.Intent;

import java.util.List;

import com.google.firebase.messaging.FcmLifecycleCallbacks;

public final class SplitCallbackTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SplitCallbackTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ExtensionEmbeddingBackend.SplitListenerWrapper) this.first).getCallback().accept((List) this.second);
                return;
            // Every non-zero kind lands here, so first and second must be an FcmLifecycleCallbacks
            // and an Intent, or the casts throw.
            default:
                ((FcmLifecycleCallbacks) this.first).logNotificationOpen((Intent) this.second);
        }
    }
}
