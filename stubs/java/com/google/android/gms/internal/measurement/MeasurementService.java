// Stand-in for the remote measurement service of the shrunk
// com.google.android.gms:play-services-measurement (Google Analytics, a Google service that cannot
// work here), which the app's copied measurement code reaches as the service client's field f;
// its shrunk name is not given there, so it has this descriptive one.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

public interface MeasurementService {
    void registerOnMeasurementEventListener(MeasurementEventListenerWrapper listener) throws RemoteException;
}
