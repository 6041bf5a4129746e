package f6;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

/**
 * A disposable container that keeps its items in a linked list and disposes all of them when it is disposed.
 * <p>
 * Items are added and removed while holding the lock on this container.
 */
public final class c_2 implements Disposable, DisposableContainer {

    public volatile boolean disposed;

    public List<Disposable> disposables;

    @Override
    public void dispose() {
        // Fast path without the lock. The check repeats under the lock because another thread may
        // dispose between the two reads.
        if (disposed) {
            return;
        }
        List<Disposable> set;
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
        for (Disposable item : set) {
            try {
                item.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                // One failure is rethrown through ExceptionHelper.wrapOrThrow, and two or more are
                // wrapped together in CompositeException.
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    // Adds the item, or disposes it right away if this container is already disposed.
    @Override
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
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
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    // Removes the item without disposing it.
    @Override
    public boolean delete(Disposable disposable) {
        // Null is rejected before the disposed check, so it fails even on a disposed container.
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> set = disposables;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }
}
