// Stand-in for Google datatransport's EventStore
// (com.google.android.datatransport:transport-runtime), a Google logging service that cannot work
// here: what the app's code asks of a store of events.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;

public interface EventStore {
    // Removes the events too old to send; returns how many went.
    int cleanUp();

    // The contexts that have events waiting.
    Iterable<TransportContext> loadActiveContexts();
}
