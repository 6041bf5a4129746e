package subscribers;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.operators.ConditionalSubscriber;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

/**
 * Base for operators between a conditional upstream and a conditional downstream. Downstream
 * receives this object as its Subscription and its fused queue, so queue fusion can pass through
 * it.
 */
public abstract class BasicFuseableSubscriber<T, R>
        implements ConditionalSubscriber<T>, QueueSubscription<R> {

    /**
     * The downstream subscriber.
     */
    public final ConditionalSubscriber<? super R> downstream;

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
    public BasicFuseableSubscriber(ConditionalSubscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        // A completion that arrives after a terminal event is dropped silently.
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // An error that arrives after a terminal event can no longer reach downstream, so it goes
        // to the global handler.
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
        // Only the first subscription is accepted. A later one leaves upstream unchanged and
        // downstream is not notified again.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            // The queue is captured before downstream.onSubscribe, so a requestFusion made inside
            // that call already finds it.
            if (s instanceof QueueSubscription) {
                this.queue = (QueueSubscription<T>) s;
            }

            // Downstream sees this wrapper and not the upstream, so request, cancel and fusion go
            // through the methods here.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public boolean isEmpty() {
        // Valid only when the upstream is a QueueSubscription. Otherwise queue stays null.
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public final boolean offer(R value) {
        // Fused consumers only poll this queue. Values are never pushed in through it.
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
        // A fatal error is rethrown before upstream is cancelled or downstream is told.
        Exceptions.throwIfFatal(t);
        // Upstream is cancelled first, so it stops emitting before downstream gets onError.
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
            // A request carrying the BOUNDARY bit gets NONE without asking upstream.
            if ((mode & BOUNDARY) == 0) {
                int m = qs.requestFusion(mode);
                if (m != NONE) {
                    // If upstream declines, sourceMode keeps its previous value.
                    this.sourceMode = m;
                }
                return m;
            }
        }
        return NONE;
    }
}
