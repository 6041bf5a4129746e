/*
 * Implements an RxJava Function that hands an incoming Observable to a stored RetryWhenFunction
 * and returns the ObservableSource it produces. Each branch of the switch on kind makes the same
 * call with the same stored function, so the returned source does not depend on kind. Instances
 * are built with a function and a kind and then passed wherever RxJava expects such a Function.
 */
package app.calculator;

import app.market.ui.OverviewNewsFragment;
import app.network.RetryWhenFunction;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;

import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity;
import com.evmenex.mystock.activities.ui.campaign.CampaignActivity;
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity;
import com.evmenex.mystock.activities.ui.settings.DeviceManagementActivity;
import com.evmenex.mystock.activities.ui.trade.TradeActivity;
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment;

import app.stock.StkAnnouncementFragment;
import app.stock.StockInfoFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Unlike CallbackHandler, the wrapped logic is held in a typed field rather than an Object target,
 * so only the argument and result need casts.
 */
public final class FunctionMapper implements Function<Object, ObservableSource<?>> {
    /**
     * One function is applied to every observable that this instance receives, whatever its kind.
     */
    public final RetryWhenFunction function;
    // Selects which screen's retry function this instance serves.
    public final int kind;

    /**
     * Takes the function first and the kind second, which is the reverse of CallbackHandler's
     * constructor order.
     */
    public FunctionMapper(RetryWhenFunction retryWhenFunction, int kind) {
        this.kind = kind;
        this.function = retryWhenFunction;
    }

    /**
     * obj is cast to Observable before use. A non-Observable argument, or a function result that
     * is not an ObservableSource, throws ClassCastException in any branch.
     */
    @Override
    public final ObservableSource<?> apply(Object obj) {
        switch (this.kind) {
            case 0:
                RetryWhenFunction retryWhenFunction = this.function;
                // obj must be an Observable and the function's result an ObservableSource; otherwise
                // the casts throw ClassCastException.
                Observable observable = (Observable) obj;
                int i = CalculatorActivity.DEFAULT_INDEX;
                // This throws a NullPointerException naming the parameter when the instance was
                // constructed with a null function; the final field cannot become null later.
                Intrinsics.checkNotNullParameter(retryWhenFunction, "$tmp0");
                // The invoke result is returned unchanged, so whatever retry or completion logic
                // RetryWhenFunction implements decides how the caller's stream behaves.
                return (ObservableSource) retryWhenFunction.invoke(observable);
            case 1:
                RetryWhenFunction retryWhenFunction2 = this.function;
                Observable observable2 = (Observable) obj;
                int i2 = CampaignActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(retryWhenFunction2, "$tmp0");
                return (ObservableSource) retryWhenFunction2.invoke(observable2);
            case 2:
                RetryWhenFunction retryWhenFunction3 = this.function;
                Observable observable3 = (Observable) obj;
                int i3 = DashboardActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(retryWhenFunction3, "$tmp0");
                return (ObservableSource) retryWhenFunction3.invoke(observable3);
            case 3:
                RetryWhenFunction retryWhenFunction4 = this.function;
                Observable observable4 = (Observable) obj;
                int i4 = OverviewNewsFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(retryWhenFunction4, "$tmp0");
                return (ObservableSource) retryWhenFunction4.invoke(observable4);
            case 4:
                RetryWhenFunction retryWhenFunction5 = this.function;
                Observable observable5 = (Observable) obj;
                int i5 = DeviceManagementActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(retryWhenFunction5, "$tmp0");
                return (ObservableSource) retryWhenFunction5.invoke(observable5);
            case 5:
                RetryWhenFunction retryWhenFunction6 = this.function;
                Observable observable6 = (Observable) obj;
                int i6 = StkAnnouncementFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(retryWhenFunction6, "$tmp0");
                return (ObservableSource) retryWhenFunction6.invoke(observable6);
            case 6:
                RetryWhenFunction retryWhenFunction7 = this.function;
                Observable observable7 = (Observable) obj;
                int i7 = StockInfoFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(retryWhenFunction7, "$tmp0");
                return (ObservableSource) retryWhenFunction7.invoke(observable7);
            case 7:
                RetryWhenFunction retryWhenFunction8 = this.function;
                Observable observable8 = (Observable) obj;
                int i8 = TradeActivity.NO_SELECTION;
                Intrinsics.checkNotNullParameter(retryWhenFunction8, "$tmp0");
                return (ObservableSource) retryWhenFunction8.invoke(observable8);
            case 8:
                RetryWhenFunction retryWhenFunction9 = this.function;
                Observable observable9 = (Observable) obj;
                int i9 = TradeActivity.NO_SELECTION;
                Intrinsics.checkNotNullParameter(retryWhenFunction9, "$tmp0");
                return (ObservableSource) retryWhenFunction9.invoke(observable9);
            // Any kind outside 0 to 8, negatives included, lands here and behaves exactly like the
            // numbered cases.
            default:
                RetryWhenFunction retryWhenFunction10 = this.function;
                Observable observable10 = (Observable) obj;
                int i10 = WatchlistFragment.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(retryWhenFunction10, "$tmp0");
                return (ObservableSource) retryWhenFunction10.invoke(observable10);
        }
    }
}
