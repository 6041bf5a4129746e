/*
 * Keeps the adapter's selection state in step with a row's checkbox: it stores the new checked
 * value under the item's original stock code and, on uncheck, clears the adapter's select-all flag
 * and reports false through onSelectionChanged.
 */
package app.watchlist;

import android.widget.CompoundButton;

import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem;
import kotlin.jvm.functions.Function1;

public final class StockCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final EditWatchlistAdapter.ItemViewHolder holder;
    public final EditWatchlistAdapter adapter;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        EditWatchlistAdapter.ItemViewHolder itemViewHolder = this.holder;
        EditWatchlistAdapter editWatchlistAdapter = this.adapter;
        // getAdapterPosition gives -1 when the holder is not bound to an item, so the range check
        // drops callbacks from recycled or removed rows.
        int adapterPosition = itemViewHolder.getAdapterPosition();
        if (adapterPosition >= 0 && adapterPosition < editWatchlistAdapter.items.size()) {
            Object obj = editWatchlistAdapter.items.get(itemViewHolder.getAdapterPosition());
            WatchlistItem watchlistItem = (WatchlistItem) obj;
            // Unchecking an item clears the "select all" state
            if (!z && editWatchlistAdapter.selectAll) {
                editWatchlistAdapter.selectAll = false;
                Function1 function1 = editWatchlistAdapter.onSelectionChanged;
                if (function1 != null) {
                    function1.invoke(false);
                }
            }
            // Items without an original stock code are not tracked. Unchecking stores false rather
            // than removing the key, so readers of selectedCodes must check the value.
            String oriStockCode = watchlistItem.getOriStockCode();
            if (oriStockCode != null) {
                editWatchlistAdapter.selectedCodes.put(oriStockCode, Boolean.valueOf(z));
            }
        }
    }

    public StockCheckedChangeListener(EditWatchlistAdapter.ItemViewHolder holder, EditWatchlistAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
