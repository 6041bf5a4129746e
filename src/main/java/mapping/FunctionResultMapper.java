package mapping;

import a6.i_2;
import a6.j_2;

import app.jallatix.ContractNoteListFragment;

import app.settings.handlers.ChangePasswordFragment;

import com.evmenex.mystock.activities.MainActivity;
import com.evmenex.mystock.activities.ui.order.OrderDetailsActivity;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity;
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity;

import e6.c_2;

import app.network.f_2;

import evvedex.EvveDexFragment;

import v0.Intrinsics;

/**
 * Wraps a Kotlin function so it can be passed where a mapping function is expected.
 * The selector only tells which screen created the wrapper; every branch invokes the function.
 */
public final class FunctionResultMapper implements c_2 {

    /**
     * Selects which branch of apply runs. Values 0 to 5 each have a case, and every other value,
     * including negatives, takes the default branch.
     */
    public final int probedServiceId;
    public final f_2 function;

    public FunctionResultMapper(f_2 function, int probedServiceId) {
        this.probedServiceId = probedServiceId;
        this.function = function;
    }

    /**
     * Every branch casts the input to i_2 and the function's result to j_2. A value of any other
     * type throws ClassCastException, whichever selector is set.
     */
    @Override
    public Object apply(Object value) {
        switch (this.probedServiceId) {
            case 0: {
                f_2 function = this.function;
                i_2 source = (i_2) value;
                int defaultValue = MainActivity.DEFAULT_VALUE;
                // Throws if the wrapper was built with a null function, reporting it under the
                // name $tmp0. This happens before the function is invoked.
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (j_2) function.invoke(source);
            }
            case 1: {
                f_2 function = this.function;
                i_2 source = (i_2) value;
                int defaultValue = ContractNoteListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (j_2) function.invoke(source);
            }
            case 2: {
                f_2 function = this.function;
                i_2 source = (i_2) value;
                int defaultValue = OrderDetailsActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (j_2) function.invoke(source);
            }
            case 3: {
                f_2 function = this.function;
                i_2 source = (i_2) value;
                int requestCode = PriceAlertActivity.REQ_ADD_ALERT;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (j_2) function.invoke(source);
            }
            case 4: {
                f_2 function = this.function;
                i_2 source = (i_2) value;
                int defaultValue = ChangePasswordFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (j_2) function.invoke(source);
            }
            case 5: {
                f_2 function = this.function;
                i_2 source = (i_2) value;
                EvveDexFragment.Companion companion = EvveDexFragment.Companion;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (j_2) function.invoke(source);
            }
            // The default branch behaves the same as the numbered cases. Changing the selector
            // only matters if a branch's body is changed.
            default: {
                f_2 function = this.function;
                i_2 source = (i_2) value;
                int defaultValue = AddToWatchlistActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return (j_2) function.invoke(source);
            }
        }
    }

}
