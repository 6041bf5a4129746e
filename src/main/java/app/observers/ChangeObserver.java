/*
 * Routes LiveData emissions to one of nine screens, chosen by the integer given at construction.
 * Cases 0 to 8 each cast the stored owner to a fixed screen type, and every other value falls to
 * the default branch for WatchlistFragment2. Each branch returns without effect on a null value or
 * when its owner is detached or finishing. Otherwise it writes the value into the owner's view
 * bindings, adapter or fields. Some branches also clear shared top-stock or home data in the
 * WebSocketManager singleton. The owner must be the type its case expects, or the cast throws
 * ClassCastException.
 */
package app.observers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.binding.FragmentStockBinding;
import app.binding.ImageListBinding;
import app.binding.OddLotBinding;
import app.binding.SearchCardBinding;
import app.binding.SpinnerListBinding;
import app.market.ui.RankListFragment;
import app.observer.OrderStatusFragment;
import app.portfolio.realized.RealizedPortfolioFragment;
import app.search.SearchResultAdapter;
import app.socket.WebSocketManager;
import app.stock.OddLotFragment;
import app.stock.SearchItemLaunchAction;
import app.stock.StockInfoFragment;
import app.watchlist.WatchlistFragment2;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.marketsummary.SummaryStockItem;
import com.evmenex.mystock.activities.pojo.portfolio.Portfolio;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistStkAction;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity;
import com.evmenex.mystock.activities.ui.search.SearchActivity;
import com.evmenex.mystock.activities.ui.stock.StockActivity;
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment;
import com.evmenex.mystock.activities.websocket.message.formatted.OddLotInfoObj;
import com.evmenex.mystock.activities.websocket.message.formatted.RankData;
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj;
import com.evmenex.mystock.activities.websocket.message.formatted.SummaryStocksObj;
import com.evmenex.mystock.activities.websocket.message.formatted.WarrantObj;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ChangeObserver implements Observer {
    /**
     * Selects the branch of onChanged: 0 to 8 each pick a specific screen type, and any other
     * value, negatives included, takes the default WatchlistFragment2 branch.
     */
    public final int caseId;
    /**
     * The screen this observer writes to; it is stored untyped and cast in each branch, so its
     * runtime type must match caseId.
     */
    public final Object owner;

    public ChangeObserver(Object obj, int i) {
        this.caseId = i;
        this.owner = obj;
    }

    /**
     * Called with each new LiveData value; every case ends in a return, so exactly one branch runs
     * per emission.
     */
    @Override
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0:
                SummaryStocksObj summaryStocksObj = (SummaryStocksObj) value;
                int i = StockSummaryFragment.REQUEST_ID;
                // Throws at once if the owner is null, before any view or field is touched; the
                // same guard opens every branch.
                Intrinsics.checkNotNullParameter((StockSummaryFragment) this.owner, "this$0");
                if (summaryStocksObj != null) {
                    if (!((StockSummaryFragment) this.owner).isDetached()) {
                        ((StockSummaryFragment) this.owner).hideLoading();
                        // Only a response whose referenceId equals the owner's current one is
                        // shown; a reply tagged 4 that arrives after the owner moved on to 5 is
                        // dropped.
                        if (summaryStocksObj.getReferenceId() == ((StockSummaryFragment) this.owner).referenceId) {
                            List<SummaryStockItem> stocksList = summaryStocksObj.getStocksList();
                            // A null list changes nothing beyond hiding loading; only an empty,
                            // non-null list shows the placeholder.
                            if (stocksList != null) {
                                if (!stocksList.isEmpty()) {
                                    // A new adapter is built for each accepted response, and both
                                    // click listeners are set on it after it is attached, bound to
                                    // the owning fragment.
                                    SummaryStockAdapter summaryStockAdapter = new SummaryStockAdapter(stocksList);
                                    ImageListBinding imageListBinding = ((StockSummaryFragment) this.owner).binding;
                                    Intrinsics.checkNotNull(imageListBinding);
                                    imageListBinding.list.setAdapter(summaryStockAdapter);
                                    summaryStockAdapter.onItemClickListener = new SummaryItemClickListener((StockSummaryFragment) this.owner);
                                    summaryStockAdapter.onItemLongClickListener = new SummaryItemLongClickListener((StockSummaryFragment) this.owner);
                                } else {
                                    ImageListBinding imageListBinding2 = ((StockSummaryFragment) this.owner).binding;
                                    Intrinsics.checkNotNull(imageListBinding2);
                                    // The placeholder image shows when the summary has no stocks.
                                    imageListBinding2.image.setVisibility(View.VISIBLE);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Order status items for OrderStatusFragment; an empty list still replaces the
                // stored items and still runs the filter.
                List list = (List) value;
                int i2 = OrderStatusFragment.NO_FLAG;
                Intrinsics.checkNotNullParameter((OrderStatusFragment) this.owner, "this$0");
                if (list != null) {
                    if (!((OrderStatusFragment) this.owner).isDetached()) {
                        ((OrderStatusFragment) this.owner).orderStatusItems = list;
                        if (list.isEmpty()) {
                            SpinnerListBinding spinnerListBinding = ((OrderStatusFragment) this.owner).binding;
                            Intrinsics.checkNotNull(spinnerListBinding);
                            spinnerListBinding.image.setVisibility(View.VISIBLE);
                        } else {
                            SpinnerListBinding spinnerListBinding2 = ((OrderStatusFragment) this.owner).binding;
                            Intrinsics.checkNotNull(spinnerListBinding2);
                            // A non-empty list hides the placeholder.
                            spinnerListBinding2.image.setVisibility(View.GONE);
                        }
                        ((OrderStatusFragment) this.owner).applyFilter();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Rank updates for RankListFragment are not drawn here but handed to one of the
                // fragment's two handlers as a message.
                RankData rankData = (RankData) value;
                int i3 = RankListFragment.NO_RANK;
                Intrinsics.checkNotNullParameter((RankListFragment) this.owner, "this$0");
                if (rankData != null) {
                    if (!((RankListFragment) this.owner).isDetached()) {
                        ((RankListFragment) this.owner).hideLoading();
                        // Copies the rank list into a new mutable list, so the handler that
                        // receives it does not share the list held by rankData.
                        List list2 = CollectionsKt.toMutableList(rankData.getRankList());
                        // The XOR with true is simply a non-empty test; an empty list sends no
                        // message.
                        if (true ^ list2.isEmpty()) {
                            Message message = new Message();
                            // Only a flag of exactly 1 counts as a full update, sent to
                            // uiHandler as what 1001. Any other flag goes to workerHandler as
                            // what 1002.
                            if (rankData.getFullUpdateFlag() == 1) {
                                message.what = 1001;
                                message.obj = list2;
                                Handler handler = ((RankListFragment) this.owner).getUiHandler();
                                // If the chosen handler is still null, the message is dropped
                                // rather than queued; the worker branch below behaves the same
                                // way.
                                if (handler != null) {
                                    handler.sendMessage(message);
                                    return;
                                }
                                return;
                            }
                            message.what = 1002;
                            message.obj = list2;
                            Handler handler2 = ((RankListFragment) this.owner).getWorkerHandler();
                            if (handler2 != null) {
                                handler2.sendMessage(message);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                Portfolio portfolio = (Portfolio) value;
                int i4 = RealizedPortfolioFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter((RealizedPortfolioFragment) this.owner, "this$0");
                if (portfolio != null) {
                    if (!((RealizedPortfolioFragment) this.owner).isDetached()) {
                        ((RealizedPortfolioFragment) this.owner).updatePortfolioList(portfolio);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                List list3 = (List) value;
                int i5 = SearchActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((SearchActivity) this.owner, "this$0");
                if (list3 != null) {
                    if (!((SearchActivity) this.owner).isFinishing()) {
                        ((SearchActivity) this.owner).searchInProgress = false;
                        // Shared top-stock data in WebSocketManager is cleared on every accepted
                        // result list, empty or not.
                        WebSocketManager.INSTANCE.clearTopStocks();
                        SearchCardBinding searchCardBinding = ((SearchActivity) this.owner).binding;
                        String str = "fragmentSearchBinding";
                        // Each binding read repeats this check; a null binding throws Kotlin's
                        // UninitializedPropertyAccessException naming fragmentSearchBinding, not a
                        // NullPointerException.
                        if (searchCardBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(str);
                            throw null;
                        }
                        // Results swap the first image for the result list; the empty case below
                        // reverses this.
                        searchCardBinding.firstImage.setVisibility(View.GONE);
                        SearchCardBinding searchCardBinding2 = ((SearchActivity) this.owner).binding;
                        if (searchCardBinding2 != null) {
                            searchCardBinding2.recyclerView.setVisibility(View.VISIBLE);
                            // With no results the heading text and list are hidden and the first
                            // image shown, so of the three views only the image stays visible.
                            if (list3.isEmpty()) {
                                SearchCardBinding searchCardBinding3 = ((SearchActivity) this.owner).binding;
                                if (searchCardBinding3 != null) {
                                    searchCardBinding3.firstText.setVisibility(View.GONE);
                                    SearchCardBinding searchCardBinding4 = ((SearchActivity) this.owner).binding;
                                    if (searchCardBinding4 != null) {
                                        searchCardBinding4.firstImage.setVisibility(View.VISIBLE);
                                        SearchCardBinding searchCardBinding5 = ((SearchActivity) this.owner).binding;
                                        if (searchCardBinding5 != null) {
                                            searchCardBinding5.recyclerView.setVisibility(View.GONE);
                                            return;
                                        }
                                    }
                                }
                                Intrinsics.throwUninitializedPropertyAccessException(str);
                                throw null;
                            }
                            SearchCardBinding searchCardBinding6 = ((SearchActivity) this.owner).binding;
                            if (searchCardBinding6 != null) {
                                // Non-empty results show the heading text and refill the adapter;
                                // a null adapter is skipped silently while the footer steps still
                                // run.
                                searchCardBinding6.firstText.setVisibility(View.VISIBLE);
                                SearchResultAdapter searchResultAdapter = ((SearchActivity) this.owner).adapter;
                                if (searchResultAdapter != null) {
                                    // Selections are cleared before the items are swapped, so no
                                    // selection carries over to the new list.
                                    searchResultAdapter.getSelectedItems().clear();
                                    searchResultAdapter.items = list3;
                                    searchResultAdapter.notifyDataSetChanged();
                                }
                                SearchCardBinding searchCardBinding7 = ((SearchActivity) this.owner).binding;
                                if (searchCardBinding7 != null) {
                                    // If the footer already reads the recent-search label, it is
                                    // left alone and the branch ends, so neither the count nor the
                                    // heading text below changes.
                                    if (!Intrinsics.areEqual((Object) searchCardBinding7.footerText.getText(), (Object) ((SearchActivity) this.owner).getString(R.string.recent_search))) {
                                        SearchCardBinding searchCardBinding8 = ((SearchActivity) this.owner).binding;
                                        if (searchCardBinding8 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException(str);
                                            throw null;
                                        }
                                        TextView textView = searchCardBinding8.footerText;
                                        // Locale.US keeps the count in plain digits; 3 results
                                        // give Results (3).
                                        String format = String.format(Locale.US, "Results (%d)", list3.size());
                                        textView.setText(format);
                                        String watchlistGroup = ((SearchActivity) this.owner).watchlistGroup;
                                        boolean z = true;
                                        // A null or empty watchlistGroup counts as no group.
                                        if (watchlistGroup == null || watchlistGroup.length() == 0) {
                                            z = false;
                                        }
                                        // Without a group the heading shows the select string;
                                        // with one it turns INVISIBLE, which hides it but, unlike
                                        // GONE, keeps its space in the layout.
                                        if (!z) {
                                            SearchCardBinding searchCardBinding9 = ((SearchActivity) this.owner).binding;
                                            if (searchCardBinding9 != null) {
                                                searchCardBinding9.firstText.setText(((SearchActivity) this.owner).getString(R.string.select));
                                                return;
                                            }
                                        } else {
                                            SearchCardBinding searchCardBinding10 = ((SearchActivity) this.owner).binding;
                                            if (searchCardBinding10 != null) {
                                                searchCardBinding10.firstText.setVisibility(View.INVISIBLE);
                                                return;
                                            }
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException(str);
                                        throw null;
                                    }
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException(str);
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException(str);
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException(str);
                        throw null;
                    }
                    return;
                }
                return;
            case 5:
                WarrantObj warrantObj = (WarrantObj) value;
                int i6 = StockInfoFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter((StockInfoFragment) this.owner, "this$0");
                if (warrantObj != null) {
                    if (!((StockInfoFragment) this.owner).isDetached()) {
                        // Warrant details for StockInfoFragment: each field is written only when
                        // non-null, so a field missing from this emission leaves the previous text
                        // on screen.
                        String expiredDate = warrantObj.getExpiredDate();
                        if (expiredDate != null) {
                            // checkNotNull throws a NullPointerException on a null _binding
                            // instead of skipping the update.
                            FragmentStockBinding fragmentStockBinding = ((StockInfoFragment) this.owner)._binding;
                            Intrinsics.checkNotNull(fragmentStockBinding);
                            fragmentStockBinding.expiredDateText.setText(expiredDate);
                        }
                        String exercisePrice = warrantObj.getExercisePrice();
                        if (exercisePrice != null) {
                            FragmentStockBinding fragmentStockBinding2 = ((StockInfoFragment) this.owner)._binding;
                            Intrinsics.checkNotNull(fragmentStockBinding2);
                            fragmentStockBinding2.exercisePriceText.setText(exercisePrice);
                        }
                        String premiumRate = warrantObj.getPremiumRate();
                        if (premiumRate != null) {
                            FragmentStockBinding fragmentStockBinding3 = ((StockInfoFragment) this.owner)._binding;
                            Intrinsics.checkNotNull(fragmentStockBinding3);
                            fragmentStockBinding3.premiumRateText.setText(premiumRate);
                        }
                        String conversionRatio = warrantObj.getConversionRatio();
                        if (conversionRatio != null) {
                            // Only the conversion ratio also needs a non-empty string; an empty
                            // one keeps the old text, while the other fields write an empty string
                            // as is and so clear their view.
                            boolean z2 = false;
                            if (conversionRatio.length() > 0) {
                                z2 = true;
                            }
                            if (z2) {
                                FragmentStockBinding fragmentStockBinding4 = ((StockInfoFragment) this.owner)._binding;
                                Intrinsics.checkNotNull(fragmentStockBinding4);
                                fragmentStockBinding4.conversionRatioText.setText(conversionRatio);
                            }
                        }
                        String gearing = warrantObj.getGearing();
                        if (gearing != null) {
                            FragmentStockBinding fragmentStockBinding5 = ((StockInfoFragment) this.owner)._binding;
                            Intrinsics.checkNotNull(fragmentStockBinding5);
                            fragmentStockBinding5.gearingText.setText(gearing);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 6:
                OddLotInfoObj oddLotInfoObj = (OddLotInfoObj) value;
                Integer[] numArr = OddLotFragment.FLAGS_1_TO_16;
                Intrinsics.checkNotNullParameter((OddLotFragment) this.owner, "this$0");
                if (oddLotInfoObj != null) {
                    if (!((OddLotFragment) this.owner).isDetached()) {
                        // Odd-lot fields follow the warrant pattern: each view updates only when
                        // its value is non-null, and an empty string is written as is.
                        String last = oddLotInfoObj.getLast();
                        if (last != null) {
                            OddLotBinding oddLotBinding = ((OddLotFragment) this.owner).binding;
                            Intrinsics.checkNotNull(oddLotBinding);
                            oddLotBinding.lastText.setText(last);
                        }
                        String volume = oddLotInfoObj.getVolume();
                        if (volume != null) {
                            OddLotBinding oddLotBinding2 = ((OddLotFragment) this.owner).binding;
                            Intrinsics.checkNotNull(oddLotBinding2);
                            oddLotBinding2.volumeText.setText(volume);
                        }
                        String oddLotValue = oddLotInfoObj.getValue();
                        if (oddLotValue != null) {
                            OddLotBinding oddLotBinding3 = ((OddLotFragment) this.owner).binding;
                            Intrinsics.checkNotNull(oddLotBinding3);
                            oddLotBinding3.valueText.setText(oddLotValue);
                        }
                        String highPrice = oddLotInfoObj.getHighPrice();
                        if (highPrice != null) {
                            OddLotBinding oddLotBinding4 = ((OddLotFragment) this.owner).binding;
                            Intrinsics.checkNotNull(oddLotBinding4);
                            oddLotBinding4.highPriceText.setText(highPrice);
                        }
                        String lowPrice = oddLotInfoObj.getLowPrice();
                        if (lowPrice != null) {
                            OddLotBinding oddLotBinding5 = ((OddLotFragment) this.owner).binding;
                            Intrinsics.checkNotNull(oddLotBinding5);
                            oddLotBinding5.lowPriceText.setText(lowPrice);
                        }
                        String averagePrice = oddLotInfoObj.getAveragePrice();
                        if (averagePrice != null) {
                            OddLotBinding oddLotBinding6 = ((OddLotFragment) this.owner).binding;
                            Intrinsics.checkNotNull(oddLotBinding6);
                            oddLotBinding6.averagePriceText.setText(averagePrice);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                List list4 = (List) value;
                int i7 = StockActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter((StockActivity) this.owner, "this$0");
                // Here the finishing check comes before the null check; either one ends the
                // branch.
                if (!((StockActivity) this.owner).isFinishing() && list4 != null) {
                    // An empty list does nothing, not even clearing top stocks.
                    if (!list4.isEmpty()) {
                        WebSocketManager.INSTANCE.clearTopStocks();
                        // Only the first search result is used; any further results are ignored.
                        SearchObj searchObj = (SearchObj) list4.get(0);
                        // The launch action built from that first result is applied to the intent
                        // before the activity is started.
                        SearchItemLaunchAction searchItemLaunchAction = new SearchItemLaunchAction(searchObj);
                        Intent intent = new Intent((StockActivity) this.owner, PriceAlertCreateActivity.class);
                        searchItemLaunchAction.invoke(intent);
                        ((StockActivity) this.owner).startActivityForResult(intent, -1);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                WatchlistStkAction watchlistStkAction = (WatchlistStkAction) value;
                int i8 = WatchlistFragment.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter((WatchlistFragment) this.owner, "this$0");
                if (watchlistStkAction != null) {
                    if (!((WatchlistFragment) this.owner).isDetached()) {
                        // Nothing happens while the owner's group list is still null; an action
                        // code other than D or A is also ignored.
                        ArrayList<WatchlistGroup> arrayList = ((WatchlistFragment) this.owner).groups;
                        if (arrayList != null) {
                            // D removes stocks: each group whose id matches groupId has the listed
                            // stocks taken out of its comma-separated stocks string.
                            if (Intrinsics.areEqual(watchlistStkAction.getAction(), "D")) {
                                String groupId = watchlistStkAction.getGroupId();
                                List<String> stockList = watchlistStkAction.getStockList();
                                ArrayList<WatchlistGroup> arrayList2 = ((WatchlistFragment) this.owner).groups;
                                if (arrayList2 != null) {
                                    for (WatchlistGroup watchlistGroup2 : arrayList2) {
                                        if (Intrinsics.areEqual(watchlistGroup2.getId(), groupId)) {
                                            boolean z3 = true;
                                            String stocks = watchlistGroup2.getStocks();
                                            // z3 stays true for a null or empty stocks string, and
                                            // such a group is left as it is.
                                            if (stocks != null && stocks.length() != 0) {
                                                z3 = false;
                                            }
                                            if (!z3) {
                                                String stocks2 = watchlistGroup2.getStocks();
                                                if (stocks2 == null) {
                                                    continue;
                                                }
                                                // With a comma the string is split, each listed
                                                // stock removed and the rest joined back with
                                                // commas; A,B,C minus B gives A,C, and the limit of
                                                // -1 means the join never truncates.
                                                if (StringsKt.contains(stocks2, ",", false)) {
                                                    ArrayList list5 = (ArrayList) StringsKt.split(stocks2, new String[]{","}, false, 0);
                                                    if (stockList != null) {
                                                        Iterator<String> it = stockList.iterator();
                                                        while (it.hasNext()) {
                                                            String next = it.next();
                                                            // remove drops only the first match, so removing A
                                                            // from A,A,B leaves A,B.
                                                            if (list5.contains(next)) {
                                                                list5.remove(next);
                                                            }
                                                        }
                                                    }
                                                    watchlistGroup2.setStocks(CollectionsKt.joinToString(list5, ",", "", "", -1, "...", null));
                                                } else {
                                                    // A string with no comma holds a single stock and is
                                                    // cleared outright, whether or not that stock
                                                    // appears in stockList.
                                                    watchlistGroup2.setStocks("");
                                                }
                                            }
                                        }
                                    }
                                }
                                // Home data is cleared after every D action, even when no group
                                // matched.
                                WebSocketManager.INSTANCE.clearHomeData();
                            } else if (Intrinsics.areEqual(watchlistStkAction.getAction(), "A")) {
                                if (watchlistStkAction.getGroupId() == null) {
                                    List<String> groupList = watchlistStkAction.getGroupList();
                                    if (groupList != null) {
                                        Iterator<String> it2 = groupList.iterator();
                                        while (it2.hasNext()) {
                                            String next2 = it2.next();
                                            for (WatchlistGroup watchlistGroup3 : arrayList) {
                                                // The stock list is passed as received; a group id
                                                // listed twice in groupList, or matching two groups,
                                                // triggers one call per match.
                                                if (Intrinsics.areEqual((Object) next2, (Object) watchlistGroup3.getId())) {
                                                    ((WatchlistFragment) this.owner).addStocksToGroup(next2, watchlistStkAction.getStockList());
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // With a groupId, only selectedStock is added, wrapped in a
                                    // one-item list; stockList is ignored here and a null
                                    // selectedStock adds nothing.
                                    for (WatchlistGroup watchlistGroup4 : arrayList) {
                                        if (Intrinsics.areEqual(watchlistGroup4.getId(), watchlistStkAction.getGroupId()) && watchlistStkAction.getSelectedStock() != null) {
                                            ArrayList<String> arrayList3 = new ArrayList<>();
                                            String selectedStock = watchlistStkAction.getSelectedStock();
                                            Intrinsics.checkNotNull(selectedStock);
                                            arrayList3.add(selectedStock);
                                            ((WatchlistFragment) this.owner).addStocksToGroup(watchlistStkAction.getGroupId(), arrayList3);
                                        }
                                    }
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Any caseId outside 0 to 8 lands here and treats the owner as WatchlistFragment2.
            default:
                List list6 = (List) value;
                int i9 = WatchlistFragment2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter((WatchlistFragment2) this.owner, "this$0");
                if (list6 != null) {
                    if (!((WatchlistFragment2) this.owner).isDetached()) {
                        // hasPendingRefresh works once: it is cleared before launching, so later
                        // emissions do not reopen the price-alert screen, while an empty list
                        // leaves it set for the next emission.
                        if (((WatchlistFragment2) this.owner).hasPendingRefresh && !list6.isEmpty()) {
                            ((WatchlistFragment2) this.owner).hasPendingRefresh = false;
                            // The first search result is sent as the SEARCH_ITEM extra, unlike the
                            // StockActivity branch, which fills its intent through
                            // SearchItemLaunchAction.
                            SearchObj searchObj2 = (SearchObj) list6.get(0);
                            // requireContext throws if the fragment has no context at this point,
                            // even though isDetached was false.
                            Context requireContext = ((WatchlistFragment2) this.owner).requireContext();
                            Intent intent2 = new Intent(requireContext, PriceAlertCreateActivity.class);
                            intent2.putExtra("SEARCH_ITEM", searchObj2);
                            requireContext.startActivity(intent2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
