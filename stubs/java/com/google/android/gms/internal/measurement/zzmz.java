// Stand-in for Play Services measurement's flag set, named zzmz in the shrunk
// com.google.android.gms:play-services-measurement (Google Analytics, a Google service that cannot
// work here): p gives the current flags (zza()), which hold the values the app's code reads, left
// unset (0) since no server sets them.
package com.google.android.gms.internal.measurement;

public final class zzmz {
    public static final zzmz p = new zzmz();

    private long k;
    private long l;
    private long u;
    private long v;
    private long B;

    public zzmz zza() {
        return this;
    }

    public long k() {
        return k;
    }

    public long l() {
        return l;
    }

    public long u() {
        return u;
    }

    public long v() {
        return v;
    }

    public long B() {
        return B;
    }
}
