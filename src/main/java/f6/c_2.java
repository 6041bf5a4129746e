package f6;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import k6.g_2;

/**
 * A disposable container that keeps its items in a linked list and disposes all of them when it is disposed.
 * <p>
 * Items are added and removed while holding the lock on this container.
 */
public final class c_2 implements b6.b_2, b6.c_2 {

    public volatile boolean disposed;

    public List<b6.b_2> disposables;

    @Override
    public void dispose() {
        // Fast path without the lock. The check repeats under the lock because another thread may
        // dispose between the two reads.
        if (disposed) {
            return;
        }
        List<b6.b_2> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            // The list is detached under the lock and disposed outside it, so item dispose calls
            // never run while this lock is held.
            set = disposables;
            disposables = null;
        }

        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Every item is disposed even when an earlier one throws; failures are collected and
        // thrown after the loop.
        for (b6.b_2 item : set) {
            try {
                item.dispose();
            } catch (Throwable ex) {
                j.b_2.k(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                // One failure is rethrown through n6.c_2.d, and two or more are wrapped together
                // in c6.a_2.
                throw n6.c_2.d(errors.get(0));
            }
            throw new c6.a_2(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    // Adds the item, or disposes it right away if this container is already disposed.
    @Override
    public boolean a(b6.b_2 disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<b6.b_2> set = disposables;
                    if (set == null) {
                        // The list is created on first add, so a container that never held items
                        // keeps null here.
                        set = new LinkedList<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // After disposal nothing is stored; the item is disposed at once and false is returned.
        disposable.dispose();
        return false;
    }

    // Removes the item and disposes it.
    @Override
    public boolean b(b6.b_2 disposable) {
        if (c(disposable)) {
            ((g_2) disposable).dispose();
            return true;
        }
        return false;
    }

    // Removes the item without disposing it.
    @Override
    public boolean c(b6.b_2 disposable) {
        // Null is rejected before the disposed check, so it fails even on a disposed container.
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<b6.b_2> set = disposables;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }
}
