/*
 * Handles the outcome of a watchlist-stock update for the edit screen, with callbackId choosing
 * the branch. Id 0 treats obj as the update response, and any other id treats it as a Throwable
 * for the activity's error handler. A flag of "1" shows a toast, sets an OK result carrying the
 * selected stocks and finishes the activity. Any other non-null flag shows the response message
 * and leaves the screen open.
 */
package app.watchlist;

import android.content.Intent;
import android.widget.Toast;

import com.evmenex.mystock.activities.pojo.response.RespUpdWatchlistStock;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup;
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * One class serves both the success and the error callback, so the id given at construction must
 * match the callback it is subscribed as, or the cast in accept fails.
 */
public final class EditWatchlistConsumer implements Consumer {
    public final int callbackId;
    public final EditWatchlistActivity activity;

    public EditWatchlistConsumer(EditWatchlistActivity editWatchlistActivity, int i) {
        this.callbackId = i;
        this.activity = editWatchlistActivity;
    }

    @Override
    public final void accept(Object obj) {
        List<String> list;
        Intent intent;
        switch (this.callbackId) {
            case 0:
                EditWatchlistActivity editWatchlistActivity = this.activity;
                RespUpdWatchlistStock respUpdWatchlistStock = (RespUpdWatchlistStock) obj;
                // The response can arrive after the screen started closing, so UI work is skipped
                // then.
                if (editWatchlistActivity.isFinishing()) {
                    return;
                }
                editWatchlistActivity.hideLoading();
                String flag = respUpdWatchlistStock.getFlag();
                if (flag != null) {
                    if (Intrinsics.areEqual(flag, "1")) {
                        // With an existing result intent the stocks are added to it; without one a
                        // fresh intent with ACTION "E" is built, which WatchlistResultCallback
                        // turns into a delete action for these stocks.
                        if (editWatchlistActivity.resultIntent != null) {
                            Toast.makeText(editWatchlistActivity, "Watch list updated successfully.", Toast.LENGTH_LONG).show();
                            list = editWatchlistActivity.selectedStocks;
                            if (list != null && (intent = editWatchlistActivity.resultIntent) != null) {
                                // The cast requires selectedStocks to be an actual ArrayList, or a
                                // ClassCastException is thrown.
                                intent.putStringArrayListExtra("STOCKS", (ArrayList) list);
                            }
                            editWatchlistActivity.setResult(-1, editWatchlistActivity.resultIntent);
                        } else {
                            Toast.makeText(editWatchlistActivity, "Selected stocks removed successfully.", Toast.LENGTH_LONG).show();
                            list = editWatchlistActivity.selectedStocks;
                            // When selectedStocks is null no result is set, yet the activity still
                            // finishes below.
                            if (list != null) {
                                Intent intent2 = new Intent();
                                intent2.putExtra("ACTION", "E");
                                intent2.putExtra("STOCKS", (ArrayList) list);
                                WatchlistGroup watchlistGroup2 = editWatchlistActivity.selectedGroup;
                                String groupId;
                                // Without a group id the intent lacks WATCHLIST_GROUP, and
                                // WatchlistResultCallback ignores results that lack it.
                                if (watchlistGroup2 != null && (groupId = watchlistGroup2.getId()) != null) {
                                    intent2.putExtra("WATCHLIST_GROUP", groupId);
                                }
                                editWatchlistActivity.setResult(-1, intent2);
                            }
                        }
                        editWatchlistActivity.finish();
                        return;
                    }
                    // A null flag, or a failed flag with a null message, only hides the loading
                    // indicator.
                    String msg = respUpdWatchlistStock.getMsg();
                    if (msg != null) {
                        editWatchlistActivity.showMessage(false, msg);
                        return;
                    }
                    return;
                }
                return;

            default:
                EditWatchlistActivity.handleError(this.activity, (Throwable) obj);
                return;
        }
    }
}
