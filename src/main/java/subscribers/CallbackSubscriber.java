package subscribers;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Subscription, Subscriber implementation that forwards the
 * received events to the given callbacks.
 *
 * @param <T> value type of the sequence
 */
public final class CallbackSubscriber<T>
        extends AtomicReference<Subscription>
        implements FlowableSubscriber<T>, Subscription, Disposable {

    /**
     * Invoked when onNext is called.
     */
    public final Consumer<? super T> onNextConsumer;

    /**
     * Invoked when onError is called.
     */
    public final Consumer<? super Throwable> onErrorConsumer;

    /**
     * Invoked when onComplete is called.
     */
    public final Action onCompleteAction;

    /**
     * Invoked when onSubscribe is called.
     */
    public final Consumer<? super Subscription> onSubscribeConsumer;

    /**
     * Constructs a CallbackSubscriber with the given onXXX callbacks.
     * @param onNextConsumer the onNext callback, not null (not verified)
     * @param onErrorConsumer the onError callback, not null (not verified)
     * @param onCompleteAction the onComplete callback, not null (not verified)
     * @param onSubscribeConsumer the onSubscribe callback, not null (not verified)
     */
    public CallbackSubscriber(
            Consumer<? super T> onNextConsumer,
            Consumer<? super Throwable> onErrorConsumer,
            Action onCompleteAction,
            Consumer<? super Subscription> onSubscribeConsumer) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeConsumer = onSubscribeConsumer;
    }

    @Override
    public void onNext(T t) {
        // The stored reference also serves as the terminal flag. Once it holds CANCELLED, through
        // a terminal event or dispose, values are dropped.
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().cancel();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // Only the first terminal signal reaches a callback. Every later one finds CANCELLED.
        if (get() != SubscriptionHelper.CANCELLED) {
            // CANCELLED is set before the callback runs, so a re-entrant signal from inside the
            // callback is ignored.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The original error and the callback's own failure are reported together.
                RxJavaPlugins.onError(new CompositeException(t, ex));
            }
        } else {
            // Errors after termination or dispose go to the global handler.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The sequence is already terminal, so a failing completion callback can only be
                // reported globally.
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        // setOnce keeps only the first subscription. The callback receives this wrapper, so it can
        // request or cancel.
        if (SubscriptionHelper.setOnce(this, s)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // The new subscription is cancelled before the failure goes to onError.
                s.cancel();
                onError(e);
            }
        }
    }

    @Override
    public void request(long n) {
        get().request(n);
    }

    @Override
    public void cancel() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void dispose() {
        SubscriptionHelper.cancel(this);
    }

}
