// Stand-in for the measurement service client of the shrunk
// com.google.android.gms:play-services-measurement (Google Analytics, a Google service that cannot
// work here), which the app's copied measurement code names r3.f2_2; its shrunk name is not given
// there, so it has this descriptive one. It holds the executor its calls run on (a), the registered
// listeners with their wrappers (c) and the remote service (f), which stays null here since no
// measurement service can be reached.
package com.google.android.gms.internal.measurement;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class MeasurementClient {
    public final Executor a;
    public final List<Pair<Object, MeasurementEventListenerWrapper>> c = new ArrayList<>();
    public volatile MeasurementService f;

    public MeasurementClient(Executor executor) {
        this.a = executor;
    }
}
