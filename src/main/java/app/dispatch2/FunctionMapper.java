/*
 * Adapts a RetryWhenFunction into an RxJava Function from an incoming Observable to an
 * ObservableSource, so it can be passed where Rx operators expect that interface. The constructor
 * stores the function and a type; apply casts the item, calls invoke and casts the result back.
 */
package app.dispatch2;

import com.evmenex.mystock.activities.ui.login.LoginActivity;
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity;
import com.evmenex.mystock.activities.ui.settings.NotificationSettingsActivity;
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity;

import app.network.RetryWhenFunction;
import app.stock.StkEntitlementFragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.functions.Function;

/**
 * The type parameters are Object to ObservableSource<?>, so callers get no compile-time check that
 * the item is an Observable.
 */
public final class FunctionMapper implements Function<Object, ObservableSource<?>> {

    /**
     * Chooses only which class constant apply reads into a local; that value is never passed to
     * invoke.
     */
    public final int type;

    /**
     * Shared by every branch; apply reads it once into a local.
     */
    public final RetryWhenFunction function;

    public FunctionMapper(RetryWhenFunction retryWhenFunction, int type) {
        this.type = type;
        this.function = retryWhenFunction;
    }

    /**
     * All branches return the retry function applied to the incoming observable; type only changes
     * which class's DEFAULT_INDEX is read. Types above 5 take the default branch. A result that is
     * not an ObservableSource fails the cast.
     */
    @Override
    public final ObservableSource<?> apply(Object item) {
        // An item that is not an Observable fails its cast with ClassCastException before invoke
        // runs.
        int action = this.type;
        RetryWhenFunction function = this.function;
        switch (action) {
            case 0: {
                int defaultIndex = ResetPasswordFragment.DEFAULT_INDEX;
                return (ObservableSource) function.invoke((Observable) item);
            }
            case 1: {
                int defaultIndex = LoginActivity.zeroValue;
                return (ObservableSource) function.invoke((Observable) item);
            }
            case 2: {
                int defaultIndex = UnrealizedPortfolioFragment.DEFAULT_VALUE;
                return (ObservableSource) function.invoke((Observable) item);
            }
            case 3: {
                int defaultIndex = PriceAlertCreateActivity.DEFAULT_INDEX;
                return (ObservableSource) function.invoke((Observable) item);
            }
            case 4: {
                int defaultIndex = NotificationSettingsActivity.DEFAULT_INDEX;
                return (ObservableSource) function.invoke((Observable) item);
            }
            case 5: {
                int defaultIndex = StkEntitlementFragment.DEFAULT_INDEX;
                return (ObservableSource) function.invoke((Observable) item);
            }
            default: {
                int defaultIndex = EditWatchlistActivity.DEFAULT_INDEX;
                return (ObservableSource) function.invoke((Observable) item);
            }
        }
    }
}
