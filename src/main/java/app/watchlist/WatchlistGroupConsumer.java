/*
 * Handles the watchlist-group fetch for the add-to-watchlist screen, with callbackId 0 treating
 * obj as the group response and other ids passing it as a Throwable to handleError. For a response
 * it sets each group's total stock count from its comma-separated stock string. It also sets the
 * activity's newGroupId to one past the largest numeric group id. It then shows the list by
 * refreshing the existing group adapter or attaching a new one to the binding's recycler view.
 */
package app.watchlist;

import app.binding.ButtonListBinding;
import com.evmenex.mystock.activities.pojo.response.RespWatchlistGroup;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup;
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class WatchlistGroupConsumer implements Consumer {
    public final int callbackId;
    public final AddToWatchlistActivity activity;

    public WatchlistGroupConsumer(AddToWatchlistActivity addToWatchlistActivity, int i) {
        this.callbackId = i;
        this.activity = addToWatchlistActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.callbackId) {
            case 0:
                AddToWatchlistActivity addToWatchlistActivity = this.activity;
                RespWatchlistGroup respWatchlistGroup = (RespWatchlistGroup) obj;
                if (addToWatchlistActivity.isFinishing()) {
                    return;
                }
                addToWatchlistActivity.hideLoading();
                List<WatchlistGroup> data = respWatchlistGroup.getWatchlistGroup();
                if (data != null) {
                    // Track the highest group id and count the stocks of each group
                    int i2 = 0;
                    for (WatchlistGroup watchGroup : data) {

                        String groupId = watchGroup.getId();
                        // Ids must be decimal integers or parseInt throws NumberFormatException.
                        // Example: ids "1", "4", "2" leave i2 at 4, so newGroupId becomes "5"; an
                        // empty list gives "1".
                        if (groupId != null && Integer.parseInt(groupId) > i2) {
                            i2 = Integer.parseInt(groupId);
                        }

                        String stocks = watchGroup.getStocks();
                        // Groups whose stock string is null or empty keep whatever totalStocks
                        // they already held.
                        if (!(stocks == null || stocks.length() == 0)) {


                            String stockResult = watchGroup.getStocks();
                            if (stockResult == null) {
                            } else {
                                if (StringsKt.contains(stockResult, ",", false)) {

                                    // The count is the number of comma-separated pieces, for
                                    // example "A,B,C" gives 3.
                                    List<String> parts = StringsKt.split(stockResult, new String[]{","}, false, 0);
                                    watchGroup.setTotalStocks(parts.size());
                                } else {

                                    watchGroup.setTotalStocks(1);
                                }
                            }

                        }

                    }
                    addToWatchlistActivity.newGroupId = String.valueOf(i2 + 1);
                    WatchlistGroupAdapter watchlistGroupAdapter = addToWatchlistActivity.groupAdapter;
                    if (watchlistGroupAdapter != null) {
                        // The cast requires the response list to be an ArrayList; the adapter then
                        // shares that list.
                        watchlistGroupAdapter.groups = (ArrayList) data;
                        watchlistGroupAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Only the first response creates an adapter; later ones reuse it and only
                    // notify a data change.
                    WatchlistGroupAdapter watchlistGroupAdapter2 = new WatchlistGroupAdapter((ArrayList) data);
                    addToWatchlistActivity.groupAdapter = watchlistGroupAdapter2;
                    ButtonListBinding buttonListBinding = addToWatchlistActivity.fragmentAddToWatchlistBinding;
                    if (buttonListBinding != null) {
                        buttonListBinding.recyclerView.setAdapter(watchlistGroupAdapter2);
                        return;
                    } else {
                        // The binding must be set before a first response arrives, otherwise this
                        // throws.
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentAddToWatchlistBinding");
                        throw null;
                    }
                }
                // A null group list hides the loading indicator but leaves newGroupId and the
                // adapter unchanged.
                return;

            default:
                AddToWatchlistActivity.handleError(this.activity, (Throwable) obj);
                return;
        }
    }
}
