/*
 * Handles the select-all checkbox of the unrealized list for the activity and list captured at
 * construction. Checking sets allChecked, marks each row that has a stock code as checked, redraws
 * the rows and then launches UnrealizedListUpdater on the activity's scope. Unchecking clears the
 * same flags, empties the activity's unrealized selection map and resets five summary views to the
 * total label and dashes, with R.color.color3 on the two change texts.
 */
package app.dashboard;

import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio;
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity;

import app.binding.UnRealizedPortfolioLandBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * Check-changed listener for the "select all" toggle of the unrealized portfolio list.
 *
 * <p>Mirrors the realized case of {@link SelectionListener} but operates on
 * {@link UnrealizedPortfolioAdapter} state.
 */
public final class UnrealizedSelectAllListener implements CompoundButton.OnCheckedChangeListener {

    public final DashboardActivity activity;
    /**
     * Only passed to the updater coroutine; the loops below walk the adapter's own portfolioList
     * instead.
     */
    public final List portfolioList;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DashboardActivity dashboardActivity = this.activity;
        List unrealizedPortfolioList = this.portfolioList;
        int DEFAULT_INDEX = DashboardActivity.DEFAULT_INDEX;
        // checkNotNullParameter throws a NullPointerException here if either captured value is
        // null, before any state changes.
        Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
        Intrinsics.checkNotNullParameter(unrealizedPortfolioList, "$unrealizedPortfolioList");
        UnrealizedPortfolioAdapter unrealizedPortfolioAdapter = dashboardActivity.unrealizedAdapter;
        // If the adapter does not exist yet, only the launch or the summary reset below takes
        // effect.
        if (unrealizedPortfolioAdapter != null) {
            if (z) {
                unrealizedPortfolioAdapter.allChecked = true;
                Iterator iterator = unrealizedPortfolioAdapter.portfolioList.iterator();
                while (iterator.hasNext()) {
                    UnrealizedPortfolio unrealizedPortfolio = (UnrealizedPortfolio) iterator.next();
                    String stockCode = unrealizedPortfolio.getStockCode();
                    // A row without a stock code cannot be keyed in checkedStates, so it gets no
                    // entry in either direction.
                    if (stockCode == null) {
                        continue;
                    }
                    Boolean previous = (Boolean) unrealizedPortfolioAdapter.checkedStates.put(stockCode, Boolean.TRUE);
                }
            } else {
                unrealizedPortfolioAdapter.allChecked = false;
                Iterator iterator = unrealizedPortfolioAdapter.portfolioList.iterator();
                while (iterator.hasNext()) {
                    UnrealizedPortfolio unrealizedPortfolio2 = (UnrealizedPortfolio) iterator.next();
                    String stockCode2 = unrealizedPortfolio2.getStockCode();
                    if (stockCode2 == null) {
                        continue;
                    }
                    unrealizedPortfolioAdapter.checkedStates.put(stockCode2, Boolean.FALSE);
                }
            }
            // Rebinds every row so that visible checkboxes can reflect the values just written to
            // checkedStates.
            unrealizedPortfolioAdapter.notifyItemRangeChanged(0, unrealizedPortfolioAdapter.getItemCount());
        }
        if (z) {
            // Checking returns here, so the summary views keep whatever they showed until
            // something else updates them.
            BuildersKt.launch(dashboardActivity.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnrealizedListUpdater(dashboardActivity, unrealizedPortfolioList));
            return;
        }
        // Emptying the map drops every selected row at once; individual rows are not unselected
        // one by one.
        dashboardActivity.unrealizedPortfolioMap.clear();
        UnRealizedPortfolioLandBinding unRealizedPortfolioLandBinding = dashboardActivity.unRealizedPortfolioLandActivityBinding;
        // Every access repeats the uninitialized check because the field is read again each time;
        // throwUninitializedPropertyAccessException throws, so throw null is never reached.
        if (unRealizedPortfolioLandBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unRealizedPortfolioLandActivityBinding");
            throw null;
        }
        unRealizedPortfolioLandBinding.totalText.setText(dashboardActivity.getString(R.string.total));
        UnRealizedPortfolioLandBinding unRealizedPortfolioLandBinding2 = dashboardActivity.unRealizedPortfolioLandActivityBinding;
        if (unRealizedPortfolioLandBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unRealizedPortfolioLandActivityBinding");
            throw null;
        }
        // The value and change texts all fall back to the same dash string while nothing is
        // selected.
        unRealizedPortfolioLandBinding2.firstValueText.setText(dashboardActivity.getString(R.string.dash));
        UnRealizedPortfolioLandBinding unRealizedPortfolioLandBinding3 = dashboardActivity.unRealizedPortfolioLandActivityBinding;
        if (unRealizedPortfolioLandBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unRealizedPortfolioLandActivityBinding");
            throw null;
        }
        unRealizedPortfolioLandBinding3.secondValueText.setText(dashboardActivity.getString(R.string.dash));
        UnRealizedPortfolioLandBinding unRealizedPortfolioLandBinding4 = dashboardActivity.unRealizedPortfolioLandActivityBinding;
        if (unRealizedPortfolioLandBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unRealizedPortfolioLandActivityBinding");
            throw null;
        }
        unRealizedPortfolioLandBinding4.firstChangeText.setText(dashboardActivity.getString(R.string.dash));
        UnRealizedPortfolioLandBinding unRealizedPortfolioLandBinding5 = dashboardActivity.unRealizedPortfolioLandActivityBinding;
        if (unRealizedPortfolioLandBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unRealizedPortfolioLandActivityBinding");
            throw null;
        }
        unRealizedPortfolioLandBinding5.secondChangeText.setText(dashboardActivity.getString(R.string.dash));
        UnRealizedPortfolioLandBinding unRealizedPortfolioLandBinding6 = dashboardActivity.unRealizedPortfolioLandActivityBinding;
        if (unRealizedPortfolioLandBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unRealizedPortfolioLandActivityBinding");
            throw null;
        }
        // Only the two change texts get their color reset; the total and value texts keep their
        // current colors.
        unRealizedPortfolioLandBinding6.firstChangeText.setTextColor(ContextCompat.getColor(dashboardActivity, R.color.color3));
        UnRealizedPortfolioLandBinding unRealizedPortfolioLandBinding7 = dashboardActivity.unRealizedPortfolioLandActivityBinding;
        // The check is written the other way round here, but the effect is the same: the color is
        // set only when the binding exists.
        if (unRealizedPortfolioLandBinding7 != null) {
            unRealizedPortfolioLandBinding7.secondChangeText.setTextColor(ContextCompat.getColor(dashboardActivity, R.color.color3));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("unRealizedPortfolioLandActivityBinding");
            throw null;
        }
    }

    /**
     * Captures the activity and list by reference, so later changes to either are seen on the next
     * toggle.
     */
    public UnrealizedSelectAllListener(DashboardActivity activity, List portfolioList) {
        this.activity = activity;
        this.portfolioList = portfolioList;
    }
}
