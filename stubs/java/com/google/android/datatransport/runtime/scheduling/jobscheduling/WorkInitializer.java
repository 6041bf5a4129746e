// Stand-in for Google datatransport's WorkInitializer
// (com.google.android.datatransport:transport-runtime), a Google logging service that cannot work
// here: the event store and scheduler whose waiting uploads it schedules again at start.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class WorkInitializer {
    public final EventStore store;
    public final WorkScheduler scheduler;

    public WorkInitializer(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
