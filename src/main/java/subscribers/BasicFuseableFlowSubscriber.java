package subscribers;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Same contract as BasicFuseableSubscriber, but for a plain downstream Subscriber. Downstream
 * receives this object as its Subscription and its fused queue.
 */
public abstract class BasicFuseableFlowSubscriber<T, R>
        implements FlowableSubscriber<T>, QueueSubscription<R> {

    /**
     * The downstream subscriber.
     */
    public final Subscriber<? super R> downstream;

    /**
     * The upstream subscription.
     */
    public Subscription upstream;

    /**
     * The upstream's QueueSubscription if not null.
     */
    public QueueSubscription<T> queue;

    /**
     * Flag indicating no further onXXX event should be accepted.
     */
    public boolean done;

    /**
     * Indicates the fusion mode in which this queue is in.
     * SYNC or ASYNC if fused.
     */
    public int sourceMode;

    /**
     * Construct a BasicFuseableSubscriber by wrapping the given actual Subscriber.
     * @param downstream the actual Subscriber, not null (not verified)
     */
    public BasicFuseableFlowSubscriber(Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        // A completion after a terminal event is ignored.
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // A late error cannot reach downstream, so it is routed to the global handler instead of
        // being lost.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Subscription s) {
        // Only the first subscription is kept. A second one does not replace upstream and does not
        // reach downstream.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            // The queue is set before downstream.onSubscribe, so fusion requested from inside that
            // call sees it.
            if (s instanceof QueueSubscription) {
                this.queue = (QueueSubscription<T>) s;
            }

            // Downstream talks to this wrapper, never directly to upstream.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public boolean isEmpty() {
        // Requires a fused upstream. queue is null when upstream is not a QueueSubscription.
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public final boolean offer(R value) {
        // In fused mode values are only polled, never offered.
        throw new UnsupportedOperationException("Should not be called!");
    }


    /**
     * Calls the upstream's request() with the specified value.
     * @param n the value to request
     */
    @Override
    public void request(long n){
        upstream.request(n);
    }

    /**
     * Fail with the given Throwable.
     * <p>It will try to cancel the upstream, call onError exactly once
     * and rethrow the exception if it is fatal.
     * @param t the throwable to signal
     */
    public final void fail(Throwable t) {
        // Fatal errors are rethrown before any cancel or signal.
        Exceptions.throwIfFatal(t);
        // Upstream is cancelled before downstream sees the error.
        upstream.cancel();
        onError(t);
    }

    /**
     * Tries to establish a fusion with the source if the upstream is
     * a QueueFuseable source and records the mode if successful.
     * @param mode the fusion mode requested
     * @return the established fusion mode, see QueueFuseable constants, 0 means not fused
     */
    public final int establishFusion(int mode) {
        QueueFuseable<T> qs = queue;
        if (qs != null) {
            // A request with the BOUNDARY bit is answered with NONE, and upstream is not asked.
            if ((mode & BOUNDARY) == 0) {
                int m = qs.requestFusion(mode);
                if (m != NONE) {
                    // sourceMode is only overwritten when upstream accepts a mode.
                    this.sourceMode = m;
                }
                return m;
            }
        }
        return NONE;
    }
}
