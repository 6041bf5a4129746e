// Stand-in for Google datatransport's WorkScheduler
// (com.google.android.datatransport:transport-runtime), a Google logging service that cannot work
// here: what schedules the upload of a context's events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
