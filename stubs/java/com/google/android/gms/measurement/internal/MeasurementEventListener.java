// Stand-in for the measurement event listener of the shrunk
// com.google.android.gms:play-services-measurement (Google Analytics, a Google service that cannot
// work here), which the app's copied measurement code names w3.r3_2; its shrunk name is not given
// there, so it has this descriptive one. It takes one measurement event.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface MeasurementEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampInMillis);
}
