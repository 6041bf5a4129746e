// Stand-in for Google datatransport's TransportContext
// (com.google.android.datatransport:transport-runtime), a Google logging service that cannot work
// here: the backend a group of events is sent to.
package com.google.android.datatransport.runtime;

public final class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
