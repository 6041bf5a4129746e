/*
 * Reacts to checkbox toggles on the dashboard, with one instance per checkbox and kind deciding
 * how target and extra are cast. For select-all it writes every row's checked state into the
 * adapter and redraws all rows. It then either starts a coroutine over the activity's list or
 * clears the selection map and resets the summary texts. For a single row it updates allChecked,
 * calls the adapter callback and stores the state by stock code. For a group checkbox it marks the
 * model touched and unchecks the linked box.
 */
package app.dashboard;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio;
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio;
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity;

import com.cnx.opencg.nativeui.model.CheckBoxGroupModel;

import app.binding.CheckBoxListBinding;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * Check-changed listener shared by three kinds of checkboxes, chosen by {@code kind}:
 * select-all for realized portfolios (0), a single unrealized portfolio row (1) and a
 * linked checkbox of a checkbox group model (any other value).
 */
public final class SelectionListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Fixes which runtime types target and extra must have; a mismatch throws ClassCastException
     * only when the box is toggled, not at construction.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Argument order is target, extra, kind, which differs from the field order above.
     */
    public SelectionListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                DashboardActivity dashboardActivity = (DashboardActivity) this.target;
                List realizedPortfolioList = (List) this.extra;
                int DEFAULT_INDEX = DashboardActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
                Intrinsics.checkNotNullParameter(realizedPortfolioList, "$realizedPortfolioList");
                RealizedPortfolioAdapter realizedPortfolioAdapter = dashboardActivity.realizedAdapter;
                // With no adapter yet, the row states are skipped, but the coroutine launch or the
                // summary reset below still runs.
                if (realizedPortfolioAdapter != null) {
                    if (z) {
                        realizedPortfolioAdapter.allChecked = true;
                        Iterator iterator = realizedPortfolioAdapter.portfolioList.iterator();
                        while (iterator.hasNext()) {
                            RealizedPortfolio realizedPortfolio = (RealizedPortfolio) iterator.next();
                            String stockCode = realizedPortfolio.getStockCode();
                            // Rows without a stock code get no entry, because checkedStates is
                            // keyed by code.
                            if (stockCode == null) {
                                continue;
                            } else {
                                Boolean previous = (Boolean) realizedPortfolioAdapter.checkedStates.put(stockCode, Boolean.TRUE);
                            }
                        }
                    } else {
                        realizedPortfolioAdapter.allChecked = false;
                        Iterator iterator = realizedPortfolioAdapter.portfolioList.iterator();
                        while (iterator.hasNext()) {
                            RealizedPortfolio realizedPortfolio2 = (RealizedPortfolio) iterator.next();
                            String stockCode2 = realizedPortfolio2.getStockCode();
                            if (stockCode2 == null) {
                                continue;
                            } else {
                                realizedPortfolioAdapter.checkedStates.put(stockCode2, Boolean.FALSE);
                            }
                        }
                    }
                    // Rebinds every row from position 0 so that bound checkboxes can pick up the
                    // new values in checkedStates.
                    realizedPortfolioAdapter.notifyItemRangeChanged(0, realizedPortfolioAdapter.getItemCount());
                }
                if (z) {
                    // The return means that checking all never runs the reset below; only
                    // unchecking clears the map and the summary.
                    BuildersKt.launch(dashboardActivity.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RealizedListUpdater(dashboardActivity, realizedPortfolioList));
                    return;
                }
                // Unchecking all empties the selection, restores the total label, shows a dash in
                // place of the value and applies R.color.color3.
                dashboardActivity.realizedPortfolioMap.clear();
                CheckBoxListBinding checkBoxListBinding = dashboardActivity.realizedPortfolioLandActivityBinding;
                // Each read repeats the uninitialized check:
                // throwUninitializedPropertyAccessException throws, so the throw null after it is
                // never reached.
                if (checkBoxListBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("realizedPortfolioLandActivityBinding");
                    throw null;
                }
                checkBoxListBinding.firstText.setText(dashboardActivity.getString(R.string.total));
                CheckBoxListBinding checkBoxListBinding2 = dashboardActivity.realizedPortfolioLandActivityBinding;
                if (checkBoxListBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("realizedPortfolioLandActivityBinding");
                    throw null;
                }
                checkBoxListBinding2.secondText.setText(dashboardActivity.getString(R.string.dash));
                CheckBoxListBinding checkBoxListBinding3 = dashboardActivity.realizedPortfolioLandActivityBinding;
                if (checkBoxListBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("realizedPortfolioLandActivityBinding");
                    throw null;
                }
                checkBoxListBinding3.secondText.setTextColor(ContextCompat.getColor(dashboardActivity, R.color.color3));
                return;
            case 1:
                UnrealizedPortfolioAdapter unrealizedPortfolioAdapter = (UnrealizedPortfolioAdapter) this.target;
                UnrealizedPortfolioAdapter.UnrealizedViewHolder unrealizedViewHolder = (UnrealizedPortfolioAdapter.UnrealizedViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(unrealizedPortfolioAdapter, "this$0");
                Intrinsics.checkNotNullParameter(unrealizedViewHolder, "this$1");
                // Unchecking any row clears allChecked, but checking a row never sets it back,
                // even if every row ends up checked.
                if (!z && unrealizedPortfolioAdapter.allChecked) {
                    unrealizedPortfolioAdapter.allChecked = false;
                }
                // getAdapterPosition returns -1 (NO_POSITION) while the holder is unbound, and the
                // list may have shrunk, so both bounds are checked before get.
                if (unrealizedViewHolder.getAdapterPosition() >= 0 && unrealizedViewHolder.getAdapterPosition() < unrealizedPortfolioAdapter.portfolioList.size()) {
                    UnrealizedPortfolio unrealizedPortfolio = (UnrealizedPortfolio) unrealizedPortfolioAdapter.portfolioList.get(unrealizedViewHolder.getAdapterPosition());
                    // The callback runs before checkedStates is written, so a callback reading the
                    // map still sees this row's previous state.
                    Function2 biFunction = unrealizedPortfolioAdapter.checkChangeListener;
                    if (biFunction != null) {
                        biFunction.invoke(unrealizedPortfolio, Boolean.valueOf(z));
                    }
                    String stockCode3 = unrealizedPortfolio.getStockCode();
                    if (stockCode3 != null) {
                        unrealizedPortfolioAdapter.checkedStates.put(stockCode3, Boolean.valueOf(z));
                        return;
                    }
                    return;
                }
                return;
            // Example: turning this box off while the linked box is on sets touched and
            // linkedUnchecked, then unchecks the linked box; turning it on only sets touched.
            default:
                CheckBoxGroupModel checkBoxGroupModel = (CheckBoxGroupModel) this.target;
                CheckBox checkBox = (CheckBox) this.extra;
                Boolean trueValue = (Boolean) true;
                checkBoxGroupModel.touched = trueValue;
                if (!z) {
                    // linkedUnchecked is set only when the linked box is actually on, so an
                    // already unchecked box is not recorded as changed.
                    if (checkBox.isChecked()) {
                        checkBoxGroupModel.linkedUnchecked = trueValue;
                    }
                    checkBox.setChecked(false);
                    return;
                }
                return;
        }
    }
}
