package app.dashboard;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Per-checkbox listener bound to a specific {@link RealizedPortfolioAdapter.RealizedViewHolder}.
 *
 * <p>Looks up the {@link RealizedPortfolio} from the adapter's list by
 * {@code holder.getAdapterPosition()}, guarding against out-of-range or
 * unbound positions. Notifies the adapter's {@link Function2} listener
 * only when the row is bound to a valid item.
 */
public final class RealizedCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final RealizedPortfolioAdapter adapter;
    public final RealizedPortfolioAdapter.RealizedViewHolder holder;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        RealizedPortfolioAdapter realizedPortfolioAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(realizedPortfolioAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "this$1");
        // Unchecking any row drops allChecked. Checking a row never restores it, even if all rows
        // end up checked.
        if (!z && realizedPortfolioAdapter.allChecked) {
            realizedPortfolioAdapter.allChecked = false;
        }
        // getAdapterPosition is -1 for an unbound holder. The upper bound guards against a list
        // that shrank since binding, so no callback or state change happens then.
        if (viewHolder.getAdapterPosition() >= 0 && viewHolder.getAdapterPosition() < realizedPortfolioAdapter.portfolioList.size()) {
            RealizedPortfolio realizedPortfolio = (RealizedPortfolio) realizedPortfolioAdapter.portfolioList.get(viewHolder.getAdapterPosition());
            // The callback runs before checkedStates changes, so it still sees the old stored
            // value. Rows without a stock code notify the callback but record nothing.
            Function2 biFunction = realizedPortfolioAdapter.checkChangeListener;
            if (biFunction != null) {
                biFunction.invoke(realizedPortfolio, Boolean.valueOf(z));
            }
            String stockCode = realizedPortfolio.getStockCode();
            if (stockCode != null) {
                realizedPortfolioAdapter.checkedStates.put(stockCode, Boolean.valueOf(z));
            }
        }
    }

    public RealizedCheckListener(RealizedPortfolioAdapter adapter, RealizedPortfolioAdapter.RealizedViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }
}
