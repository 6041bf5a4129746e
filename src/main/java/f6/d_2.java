package f6;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * Holds a single disposable that is disposed atomically together with this reference.
 */
public final class d_2 extends AtomicReference<Disposable> implements Disposable {

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        // Reports on the disposable held right now, read once through get().
        return DisposableHelper.isDisposed(get());
    }
}
