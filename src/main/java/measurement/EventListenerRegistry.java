/*
 * Registers event listeners with a MeasurementClient. Each new listener is wrapped and stored with
 * its wrapper in the client's list c, under a lock on that list. The wrapper is then registered
 * through the client's f if that succeeds, otherwise by a task run on the client's executor a.
 */
package measurement;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Objects;

import com.google.android.gms.internal.measurement.MeasurementEventListenerWrapper;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.RegisterListenerTask;

import com.google.android.gms.measurement.internal.MeasurementEventListener;

/**
 * This class provides a method for registering {@link OnEventListener}s.
 */
public class EventListenerRegistry {
    public final MeasurementClient measurement;

    public EventListenerRegistry(MeasurementClient measurementService) {
        this.measurement = measurementService;
    }

    /**
     * Register a new event listener
     *
     * @param listener the listener to register
     */
    public void addEventListener(@NonNull OnEventListener listener) {
        // A registry built with a null client fails here with NullPointerException.
        MeasurementClient service = this.measurement;
        Objects.requireNonNull(service);
        MeasurementEventListenerWrapper wrapper;
        // Holding the lock on c makes the duplicate scan and the add a single step for threads
        // that also lock c.
        synchronized (service.c) {
            // Duplicates are found by equals against the first element of each stored pair, and a
            // repeat listener is ignored.
            for (int i = 0; i < service.c.size(); i++) {
                if (listener.equals(service.c.get(i).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new MeasurementEventListenerWrapper(listener);
            // The pair is stored before any registration attempt, so even if registration later
            // fails, a second call with the same listener is treated as a duplicate.
            service.c.add(new Pair(listener, wrapper));
        }
        if (service.f != null) {
            try {
                service.f.registerOnMeasurementEventListener(wrapper);
                // Returning here keeps the executor task from registering the same wrapper a
                // second time.
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Register on the service's executor when the direct call was not possible
        RegisterListenerTask task = new RegisterListenerTask(service, wrapper, 1);
        // This runs when f is null or when the direct call threw one of the caught exceptions.
        service.a.execute(task);
    }

    /**
     * Allows observation of internal measurement events.
     */
    public interface OnEventListener extends MeasurementEventListener {
    }
}
