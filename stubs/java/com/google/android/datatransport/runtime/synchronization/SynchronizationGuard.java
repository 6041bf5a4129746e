// Stand-in for Google datatransport's SynchronizationGuard
// (com.google.android.datatransport:transport-runtime), a Google logging service that cannot work
// here: the shape of a piece of work run under its lock.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {

    interface CriticalSection<T> {
        T execute();
    }
}
