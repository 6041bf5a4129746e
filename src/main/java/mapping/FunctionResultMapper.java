/*
 * Adapts a RetryWhenFunction to the RxJava Function interface: apply casts its input to
 * Observable, invokes the wrapped function on it and casts the result to ObservableSource. Its
 * type fits the handler argument of RxJava's retryWhen, which receives the error stream as an
 * Observable and subscribes to the returned source. The branches differ only in which screen class
 * they read a constant or companion from before that same call.
 */
package mapping;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import app.jallatix.ContractNoteListFragment;

import app.settings.handlers.ChangePasswordFragment;

import com.evmenex.mystock.activities.MainActivity;
import com.evmenex.mystock.activities.ui.order.OrderDetailsActivity;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity;
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity;

import io.reactivex.rxjava3.functions.Function;

import app.network.RetryWhenFunction;

import evvedex.EvveDexFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a Kotlin function so it can be passed where a mapping function is expected.
 * The selector only tells which screen created the wrapper; every branch invokes the function.
 */
public final class FunctionResultMapper implements Function<Object, ObservableSource<?>> {

    /**
     * Chooses the branch in apply; any value outside 0 to 5 takes the default branch.
     */
    public final int probedServiceId;
    /**
     * Stored without a null check, so a null function is detected only on the first apply, where
     * checkNotNullParameter throws NullPointerException.
     */
    public final RetryWhenFunction function;

    public FunctionResultMapper(RetryWhenFunction function, int probedServiceId) {
        this.probedServiceId = probedServiceId;
        this.function = function;
    }

    /**
     * Every branch casts the input to Observable and the function's result to ObservableSource. A
     * value of any other type throws ClassCastException, whichever selector is set.
     */
    @Override
    public ObservableSource<?> apply(Object value) {
        switch (this.probedServiceId) {
            case 0: {
                RetryWhenFunction function = this.function;
                Observable source = (Observable) value;
                int defaultValue = MainActivity.DEFAULT_VALUE;
                // The check runs after the cast, so a wrong input type fails with
                // ClassCastException before a null function is noticed.
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(source);
            }
            case 1: {
                RetryWhenFunction function = this.function;
                Observable source = (Observable) value;
                int defaultValue = ContractNoteListFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(source);
            }
            case 2: {
                RetryWhenFunction function = this.function;
                Observable source = (Observable) value;
                int defaultValue = OrderDetailsActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(source);
            }
            case 3: {
                RetryWhenFunction function = this.function;
                Observable source = (Observable) value;
                int requestCode = PriceAlertActivity.REQ_ADD_ALERT;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(source);
            }
            case 4: {
                RetryWhenFunction function = this.function;
                Observable source = (Observable) value;
                int defaultValue = ChangePasswordFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(source);
            }
            case 5: {
                RetryWhenFunction function = this.function;
                Observable source = (Observable) value;
                // This branch reads the companion object instead of an int constant; the call that
                // follows is the same.
                EvveDexFragment.Companion companion = EvveDexFragment.Companion;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(source);
            }
            default: {
                RetryWhenFunction function = this.function;
                Observable source = (Observable) value;
                int defaultValue = AddToWatchlistActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (ObservableSource) function.invoke(source);
            }
        }
    }

}
