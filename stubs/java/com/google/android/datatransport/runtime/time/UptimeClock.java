// Stand-in for Google datatransport's UptimeClock
// (com.google.android.datatransport:transport-runtime), a Google logging service that cannot work
// here: the time since boot.
package com.google.android.datatransport.runtime.time;

import android.os.SystemClock;

public class UptimeClock {
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
