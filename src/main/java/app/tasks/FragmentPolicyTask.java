/*
 * Runnable that defers one of two dispatches chosen by kind: kind 0 reports a fragment strict-mode
 * violation to the policy's listener, and any other kind delivers an event to a handler stored as
 * a map entry's key.
 */
package app.tasks;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

public final class FragmentPolicyTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public FragmentPolicyTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((FragmentStrictMode.Policy) this.first).getListener$fragment_release().onViolation((Violation) this.second);
                return;
            default:
                // Only the entry's key is read, as the handler; its value is not used.
                Map.Entry entry = (Map.Entry) this.first;
                Event event = (Event) this.second;
                ((EventHandler) entry.getKey()).handle(event);
        }
    }
}
