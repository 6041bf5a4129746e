package app.calculator;

import app.market.ui.OverviewNewsFragment;
import app.network.RetryWhenFunction;
import app.rx.ObservableResult;
import app.callbacks.ValueMapper;

import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity;
import com.evmenex.mystock.activities.ui.campaign.CampaignActivity;
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity;
import com.evmenex.mystock.activities.ui.settings.DeviceManagementActivity;
import com.evmenex.mystock.activities.ui.trade.TradeActivity;
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment;

import app.stock.StkAnnouncementFragment;
import app.stock.StockInfoFragment;

import v0.p_2;

/**
 * Every kind does the same thing: it passes obj to function and casts the result. The kinds differ
 * only in which screen's static field they read, and any kind outside 0 to 8 takes the default
 * branch with the same effect.
 */
public final class FunctionMapper implements ValueMapper {
    public final RetryWhenFunction function;
    // Selects which screen's retry function this instance serves.
    public final int kind;

    public FunctionMapper(RetryWhenFunction retryWhenFunction, int kind) {
        this.kind = kind;
        this.function = retryWhenFunction;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                RetryWhenFunction retryWhenFunction = this.function;
                // obj must be an a6.i_2 and the function's result an ObservableResult; otherwise
                // the casts throw ClassCastException.
                a6.i_2 observable = (a6.i_2) obj;
                int i = CalculatorActivity.DEFAULT_INDEX;
                p_2.f(retryWhenFunction, "$tmp0");
                return (ObservableResult) retryWhenFunction.invoke(observable);
            case 1:
                RetryWhenFunction retryWhenFunction2 = this.function;
                a6.i_2 observable2 = (a6.i_2) obj;
                int i2 = CampaignActivity.DEFAULT_INDEX;
                p_2.f(retryWhenFunction2, "$tmp0");
                return (ObservableResult) retryWhenFunction2.invoke(observable2);
            case 2:
                RetryWhenFunction retryWhenFunction3 = this.function;
                a6.i_2 observable3 = (a6.i_2) obj;
                int i3 = DashboardActivity.DEFAULT_INDEX;
                p_2.f(retryWhenFunction3, "$tmp0");
                return (ObservableResult) retryWhenFunction3.invoke(observable3);
            case 3:
                RetryWhenFunction retryWhenFunction4 = this.function;
                a6.i_2 observable4 = (a6.i_2) obj;
                int i4 = OverviewNewsFragment.INITIAL_PAGE;
                p_2.f(retryWhenFunction4, "$tmp0");
                return (ObservableResult) retryWhenFunction4.invoke(observable4);
            case 4:
                RetryWhenFunction retryWhenFunction5 = this.function;
                a6.i_2 observable5 = (a6.i_2) obj;
                int i5 = DeviceManagementActivity.DEFAULT_INDEX;
                p_2.f(retryWhenFunction5, "$tmp0");
                return (ObservableResult) retryWhenFunction5.invoke(observable5);
            case 5:
                RetryWhenFunction retryWhenFunction6 = this.function;
                a6.i_2 observable6 = (a6.i_2) obj;
                int i6 = StkAnnouncementFragment.START_INDEX;
                p_2.f(retryWhenFunction6, "$tmp0");
                return (ObservableResult) retryWhenFunction6.invoke(observable6);
            case 6:
                RetryWhenFunction retryWhenFunction7 = this.function;
                a6.i_2 observable7 = (a6.i_2) obj;
                int i7 = StockInfoFragment.INITIAL_INDEX;
                p_2.f(retryWhenFunction7, "$tmp0");
                return (ObservableResult) retryWhenFunction7.invoke(observable7);
            case 7:
                RetryWhenFunction retryWhenFunction8 = this.function;
                a6.i_2 observable8 = (a6.i_2) obj;
                // Kinds 7 and 8 are identical, both reading TradeActivity.NO_SELECTION.
                int i8 = TradeActivity.NO_SELECTION;
                p_2.f(retryWhenFunction8, "$tmp0");
                return (ObservableResult) retryWhenFunction8.invoke(observable8);
            case 8:
                RetryWhenFunction retryWhenFunction9 = this.function;
                a6.i_2 observable9 = (a6.i_2) obj;
                int i9 = TradeActivity.NO_SELECTION;
                p_2.f(retryWhenFunction9, "$tmp0");
                return (ObservableResult) retryWhenFunction9.invoke(observable9);
            default:
                RetryWhenFunction retryWhenFunction10 = this.function;
                a6.i_2 observable10 = (a6.i_2) obj;
                int i10 = WatchlistFragment.DEFAULT_PAGE;
                p_2.f(retryWhenFunction10, "$tmp0");
                return (ObservableResult) retryWhenFunction10.invoke(observable10);
        }
    }
}
