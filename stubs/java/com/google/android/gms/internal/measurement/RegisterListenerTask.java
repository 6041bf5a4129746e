// Stand-in for the listener registration task of the shrunk
// com.google.android.gms:play-services-measurement (Google Analytics, a Google service that cannot
// work here), which the app's copied measurement code names r3.s1_2 and builds with kind 1; its
// shrunk name is not given there, so it has this descriptive one. Run on the client's executor, it
// registers the wrapper with the remote service once there is one.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

public class RegisterListenerTask implements Runnable {
    public final MeasurementClient client;
    public final MeasurementEventListenerWrapper wrapper;
    public final int kind;

    public RegisterListenerTask(MeasurementClient client, MeasurementEventListenerWrapper wrapper, int kind) {
        this.client = client;
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        MeasurementService service = client.f;
        if (service == null) {
            return;
        }
        try {
            service.registerOnMeasurementEventListener(wrapper);
        } catch (RemoteException e) {
            Log.w("FA", "Failed to register event listener", e);
        }
    }
}
