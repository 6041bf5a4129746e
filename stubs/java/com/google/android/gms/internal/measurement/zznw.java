// Stand-in for Play Services measurement's flag set, named zznw in the shrunk
// com.google.android.gms:play-services-measurement (Google Analytics, a Google service that cannot
// work here): p gives the current flags (zza()), which hold the values the app's code reads, left
// unset (0) since no server sets them.
package com.google.android.gms.internal.measurement;

public final class zznw {
    public static final zznw p = new zznw();

    private long b;
    private long c;

    public zznw zza() {
        return this;
    }

    public long b() {
        return b;
    }

    public long c() {
        return c;
    }
}
