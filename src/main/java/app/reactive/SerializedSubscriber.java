/*
 * Lets signals arriving from several threads reach a downstream subscriber one at a time, and
 * never after a terminal signal. A thread that finds another one emitting queues its signal as a
 * NotificationLite entry. The emitting thread drains that queue before it clears the flag. The
 * class also acts as the downstream's Subscription, passing request and cancel straight upstream.
 */
package app.reactive;

import io.reactivex.rxjava3.core.FlowableSubscriber;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Serializes calls to the onSubscribe, onNext, onError and onComplete methods of a downstream
 * subscriber.
 */
public final class SerializedSubscriber<T> implements FlowableSubscriber<T>, Subscription {
    public final Subscriber<? super T> downstream;
    public Subscription subscription;
    /**
     * emitting and queue are guarded by this object's monitor; done is volatile so that the checks
     * outside the lock can skip work after termination.
     */
    public boolean emitting;
    public AppendOnlyLinkedArrayList<Object> queue;
    public volatile boolean done;

    public SerializedSubscriber(Subscriber<? super T> s) {
        downstream = s;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // validate rejects a second subscription and cancels it, so only the first one is stored
        // and announced downstream.
        if (SubscriptionHelper.validate(subscription, s)) {
            this.subscription = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T v) {
        if (done) {
            return;
        }
        // A null item cancels upstream and turns into an error, so downstream never receives null.
        if (v == null) {
            subscription.cancel();
            onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                // The value is left for the emitting thread, which delivers it in arrival order
                // during its drain.
                q.add(NotificationLite.next(v));
                return;
            }
            emitting = true;
        }

        downstream.onNext(v);

        // drain notifications queued by other threads while emitting
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // accept returns true once it meets an error or completion. The drain then ends with
            // emitting still true, so nothing is delivered afterwards.
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }

        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        queue = q;
                    }
                    // setFirst writes the error into the first queue slot, so the drain meets it
                    // before any queued value and delivers it instead of them.
                    q.setFirst(NotificationLite.error(t));
                    return;
                }
                done = true;
                // Setting emitting makes later signals queue rather than reach downstream after
                // the error.
                emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                // Completion is queued behind pending values, so downstream sees all of them
                // before onComplete.
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        // Valid only after onSubscribe has stored the upstream, since subscription is read without
        // a null check.
        subscription.request(n);
    }

    @Override
    public void cancel() {
        subscription.cancel();
    }
}
