package subscribers;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Subscriber wrapper that allows onSubscribe only once, requires
 * positive request amounts and serializes the events sent to the
 * downstream subscriber.
 * <p>
 * The cancel and request methods are non-final.
 *
 * @param <T> the input value type
 */
public class DrainSubscriber<T>
        extends AtomicInteger
        implements FlowableSubscriber<T>, Subscription {

    /** The wrapped downstream subscriber. */
    public final Subscriber<? super T> downstream;

    /** Keeps the upstream Subscription. */
    public final AtomicReference<Subscription> upstream;

    /** The downstream requested amount. */
    public final AtomicLong requested;

    /** Collects the terminal error. */
    public final AtomicThrowable errors;

    /** Guards against multiple Subscriptions. */
    public final AtomicBoolean once;

    /** Indicate if no other onXXX method should be called. */
    public volatile boolean done;

    /**
     * Constructs a DrainSubscriber with the given downstream subscriber
     * to wrap.
     * @param downstream the downstream subscriber to use, not null (not verified)
     */
    public DrainSubscriber(Subscriber<? super T> downstream) {
        this.downstream = downstream;
        this.errors = new AtomicThrowable();
        this.requested = new AtomicLong();
        this.upstream = new AtomicReference<Subscription>();
        this.once = new AtomicBoolean();
    }

    @Override
    public void onSubscribe(Subscription s) {
        // A second onSubscribe cancels both the new and the current subscription and reports the
        // §2.12 violation.
        if (once.compareAndSet(false, true)) {

            // Downstream gets this object before upstream is attached. Requests made in between
            // collect in requested, and deferredSetOnce forwards them.
            downstream.onSubscribe(this);

            SubscriptionHelper.deferredSetOnce(upstream, requested, s);
        } else {
            s.cancel();
            cancel();
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void onNext(T t) {
        final Subscriber<? super T> downstream = this.downstream;
        final AtomicThrowable errors = this.errors;

        // The inherited counter guards emission. 0 means idle, and only the thread that moves it
        // from 0 to 1 emits.
        if (get() == 0 && compareAndSet(0, 1)) {

            downstream.onNext(t);

            // A nonzero count here means a terminal event arrived during onNext, and this thread
            // must deliver it.
            if (decrementAndGet() == 0) {
                return;
            }
            errors.tryTerminateConsumer(downstream);
        }
    }

    @Override
    public void onError(Throwable t) {
        done = true;
        final Subscriber<? super T> downstream = this.downstream;
        final AtomicThrowable errors = this.errors;
        if (errors.tryAddThrowableOrReport(t)) {
            // Only the thread that takes the counter from 0 delivers the terminal signal.
            // Otherwise the emitting thread delivers it after its onNext.
            if (getAndIncrement() == 0) {
                errors.tryTerminateConsumer(downstream);
            }
        }
    }

    @Override
    public void onComplete() {
        done = true;
        final Subscriber<? super T> downstream = this.downstream;
        final AtomicThrowable errors = this.errors;
        if (getAndIncrement() == 0) {
            errors.tryTerminateConsumer(downstream);
        }
    }

    @Override
    public void request(long n) {
        // A request of zero or less cancels and signals IllegalArgumentException instead of
        // requesting.
        if (n <= 0) {
            cancel();
            onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + n));
            return;
        }
        SubscriptionHelper.deferredRequest(upstream, requested, n);
    }

    @Override
    public void cancel() {
        // After a terminal event, cancel leaves upstream untouched.
        if (!done) {
            SubscriptionHelper.cancel(upstream);
        }
    }
}
