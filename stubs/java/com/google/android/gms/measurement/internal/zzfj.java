// Stand-in for Play Services measurement's flag, named zzfj in the shrunk
// com.google.android.gms:play-services-measurement (Google Analytics, a Google service that cannot
// work here): it holds one value.
package com.google.android.gms.measurement.internal;

public final class zzfj<V> {
    private final V value;

    public zzfj(V value) {
        this.value = value;
    }

    public V get() {
        return value;
    }
}
