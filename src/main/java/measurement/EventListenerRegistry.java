package measurement;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Objects;

import r3.a2_2;
import r3.f2_2;
import r3.s1_2;

import w3.r3_2;

/**
 * This class provides a method for registering {@link OnEventListener}s.
 */
public class EventListenerRegistry {
    public final f2_2 measurement;

    public EventListenerRegistry(f2_2 measurementService) {
        this.measurement = measurementService;
    }

    /**
     * Register a new event listener
     *
     * @param listener the listener to register
     */
    public void addEventListener(@NonNull OnEventListener listener) {
        f2_2 service = this.measurement;
        Objects.requireNonNull(service);
        a2_2 wrapper;
        // The duplicate check and the insert share one lock, so two threads cannot both add the
        // same listener.
        synchronized (service.c) {
            for (int i = 0; i < service.c.size(); i++) {
                // Listeners match by equals(), so one that is already registered is ignored.
                if (listener.equals(service.c.get(i).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new a2_2(listener);
            service.c.add(new Pair(listener, wrapper));
        }
        // The wrapper is already stored in c, whichever path registers it.
        if (service.f != null) {
            try {
                service.f.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                // Listed failures fall through to the executor path below.
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Register on the service's executor when the direct call was not possible
        s1_2 task = new s1_2(service, wrapper, 1);
        // This also runs when f is null.
        service.a.execute(task);
    }

    /**
     * Allows observation of internal measurement events.
     */
    public interface OnEventListener extends r3_2 {
    }
}
