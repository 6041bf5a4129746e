// Stand-in for Google datatransport's WallTimeClock
// (com.google.android.datatransport:transport-runtime), a Google logging service that cannot work
// here: the wall-clock time.
package com.google.android.datatransport.runtime.time;

public class WallTimeClock {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
