// Stand-in for Play Services measurement's flag value supplier, named zzfh in the shrunk
// com.google.android.gms:play-services-measurement (Google Analytics, a Google service that cannot
// work here): something that gives one value.
package com.google.android.gms.measurement.internal;

public interface zzfh<V> {
    V zza();
}
