// Stand-in for Google datatransport's LogEventDropped
// (com.google.android.datatransport:transport-runtime), a Google logging service that cannot work
// here: the reasons an event is dropped for.
package com.google.android.datatransport.runtime.firebase.transport;

public final class LogEventDropped {
    private LogEventDropped() {
    }

    public enum Reason {
        MESSAGE_TOO_OLD,
        MAX_RETRIES_REACHED
    }
}
