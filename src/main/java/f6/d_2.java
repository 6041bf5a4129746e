package f6;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a single disposable that is disposed atomically together with this reference.
 */
public final class d_2 extends AtomicReference<b6.b_2> implements b6.b_2 {

    @Override
    public final void dispose() {
        a_2.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        // Reports on the disposable held right now, read once through get().
        return a_2.isDisposed(get());
    }
}
