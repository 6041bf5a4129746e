// Stand-in for the listener wrapper of the shrunk com.google.android.gms:play-services-measurement
// (Google Analytics, a Google service that cannot work here), which the app's copied measurement
// code names r3.a2_2; its shrunk name is not given there, so it has this descriptive one. It hands
// the events the measurement service sends on to the listener it wraps.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.MeasurementEventListener;

public class MeasurementEventListenerWrapper {
    public final MeasurementEventListener listener;

    public MeasurementEventListenerWrapper(MeasurementEventListener listener) {
        this.listener = listener;
    }

    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        listener.onEvent(origin, name, params, timestampInMillis);
    }
}
