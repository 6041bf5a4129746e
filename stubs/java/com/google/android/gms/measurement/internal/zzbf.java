// Stand-in for Play Services measurement's flag table, named zzbf in the shrunk
// com.google.android.gms:play-services-measurement (Google Analytics, a Google service that cannot
// work here): the one flag the app's code reads, left unset (0) since no server sets it.
package com.google.android.gms.measurement.internal;

public final class zzbf {
    public static final zzfj<Long> b = new zzfj<>(0L);

    private zzbf() {
    }
}
