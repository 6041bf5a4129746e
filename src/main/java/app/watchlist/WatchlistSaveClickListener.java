/*
 * On click, adds the activity's stocks to every checked watchlist group with one
 * updateWatchlistStock call using action "A". It needs a logged-in user id from WebSocketManager,
 * a group adapter, a non-empty stock list and a compositeDisposable, and ends without a request
 * when any is missing. The checked group ids are stored on the activity as selectedGroupIds. The
 * call runs on an IO thread with a retry wrapper. The response goes to handleAddStocksResponse on
 * the main thread and errors go to an ActionDispatcher.
 */
package app.watchlist;

import android.view.View;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.logon.LogonData;
import com.evmenex.mystock.activities.pojo.response.RespUpdWatchlistStock;
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity;

import app.dispatch2.ActionDispatcher;
import app.network.ApiFactory;
import app.network.RetryBackoffMapper;
import app.network.RetryWhenFunction;
import app.network.StockApi;
import app.socket.WebSocketManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WatchlistSaveClickListener implements View.OnClickListener {
    public final AddToWatchlistActivity activity;

    @Override
    public final void onClick(View view) {
        AddToWatchlistActivity addToWatchlistActivity = activity;
        WebSocketManager webSocketManager = WebSocketManager.INSTANCE;
        LogonData logonData = WebSocketManager.logonData;
        String userId = logonData != null ? logonData.getUserId() : null;
        // Without a logged-in user the click does nothing, not even the loading indicator.
        if (userId == null) {
            return;
        }

        WatchlistGroupAdapter watchlistGroupAdapter = addToWatchlistActivity.groupAdapter;
        if (watchlistGroupAdapter == null) {
            return;
        }

        // Collect the ids of the checked groups
        ArrayList<String> arrayList = new ArrayList<>();
        // checkedStates keys are list positions into the adapter's groups, so they must match the
        // current list. Unchecked entries and groups with a null id are skipped.
        for (Map.Entry entry : watchlistGroupAdapter.checkedStates.entrySet()) {
            int intValue = ((Number) entry.getKey()).intValue();
            if (((Boolean) entry.getValue()).booleanValue()) {
                String id = watchlistGroupAdapter.groups.get(intValue).getId();
                if (id == null) {
                } else {
                    arrayList.add(id);
                }
            }
        }

        addToWatchlistActivity.showLoading();
        StockApi createApi = ApiFactory.INSTANCE.createApi(addToWatchlistActivity);
        List<String> list = addToWatchlistActivity.stocks;
        String str = "";
        String str2 = "";
        // Build the stock list as "BM.x" or "[BM.x,BM.y,...]"
        if (list == null || list.isEmpty()) {
            str2 = "";
        } else if (list.size() > 1) {
            for (String str3 : list) {
                if (str2.length() == 0) {
                    Locale locale = Locale.US;
                    Object format = String.format(locale, "BM.%s", str3);
                    str2 = (String) format;
                } else {
                    Locale locale2 = Locale.US;
                    Object format2 = String.format(locale2, "%s,%s", str2, String.format(locale2, "BM.%s", str3));
                    str2 = (String) format2;
                }
            }
            Locale locale3 = Locale.US;
            Object format3 = String.format(locale3, "[%s]", str2);
            str2 = (String) format3;

        } else {
            Locale locale4 = Locale.US;
            Object format4 = String.format(locale4, "BM.%s", list.get(0));
            str2 = (String) format4;
        }

        // Stored before the checks below, so it is updated even when no request is sent.
        addToWatchlistActivity.selectedGroupIds = arrayList;
        // Build the group list as "x" or "[x,y,...]"
        if (!arrayList.isEmpty()) {

            if (arrayList.size() > 1) {
                for (String str4 : arrayList) {
                    if (str.length() == 0) {
                        str = str4;
                    } else {
                        Locale locale5 = Locale.US;
                        Object format5 = String.format(locale5, "%s,%s", str, str4);
                        str = (String) format5;
                    }
                }
                Locale locale6 = Locale.US;
                Object format6 = String.format(locale6, "[%s]", str);
                str = (String) format6;

            } else {
                str = arrayList.get(0);
            }
        }

        // The folder string resource is passed as the first argument of the update call.
        String string = addToWatchlistActivity.getString(R.string.folder);
        if (str2.length() <= 0) {
            return;
        }

        CompositeDisposable compositeDisposable = addToWatchlistActivity.compositeDisposable;
        if (compositeDisposable == null) {
            return;
        }

        Observable<RespUpdWatchlistStock> observeOn = createApi.updateWatchlistStock(string, userId, "A", str, str2)
                .observeOn(AndroidSchedulers.mainThread());
        RetryWhenFunction retryWhenFunction = new RetryWhenFunction(3, 30L);
        // subscribeOn moves the network call to the IO scheduler regardless of its place in the
        // chain, while observeOn delivers results on the main thread. The subscription is added to
        // the activity's CompositeDisposable, so it is disposed together with that container.
        compositeDisposable.add(observeOn.retryWhen(new RetryBackoffMapper(retryWhenFunction, 4))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        response -> addToWatchlistActivity.handleAddStocksResponse((RespUpdWatchlistStock) response),
                        new ActionDispatcher(addToWatchlistActivity, 9)));
    }

    public WatchlistSaveClickListener(AddToWatchlistActivity addToWatchlistActivity) {
        this.activity = addToWatchlistActivity;
    }
}
