/*
 * Routes each LiveData value to one of six screen handlers, picked by the integer type fixed at
 * construction. The target must be the matching screen: 0 is the market summary activity, 1 the
 * overview market fragment, 2 the stock info fragment, 3 the stock quotes fragment, 4 the trade
 * activity, and any other value the watchlist fragment. The value must also be the class that case
 * casts to, or a ClassCastException is thrown when it arrives. Each case first checks that the
 * value is non-null and the screen is not finishing or detached, then writes the value into that
 * screen's views, adapter or fields. The watchlist case may also send add or delete requests and
 * then call resubscribe on the WebSocketManager singleton.
 */
package app.observers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistStkAction;
import com.evmenex.mystock.activities.ui.market.MarketSummaryActivity;
import com.evmenex.mystock.activities.ui.trade.TradeActivity;
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj;
import com.evmenex.mystock.activities.websocket.message.formatted.DBMktSummaryObj;
import com.evmenex.mystock.activities.websocket.message.formatted.MarketDepthObj;
import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralExObj;

import app.binding.FragmentStockBinding;
import app.binding.MarketSummaryBinding;
import app.market.ui.OverviewMarketFragment;
import app.socket.WebSocketManager;
import app.stock.MarketDepthAdapter;
import app.stock.StockInfoFragment;
import app.stock.StockQuotesFragment;
import app.stock.WarrantAdapter;
import app.stock.WarrantClickHandler;
import app.watchlist.WatchlistFragment2;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the raw Observer, so onChanged receives a plain Object and each case casts it. One
 * instance serves a single type and target pair for its whole life, because both fields are final.
 */
public final class UpdateObserver implements Observer {
    /**
     * Selects the switch case in onChanged. Values 0 to 4 pick a specific screen, and every other
     * value, negatives included, falls through to the watchlist case.
     */
    public final int type;
    /**
     * Screen that receives the update. Its class must agree with type, since the cast in onChanged
     * is only checked when a value arrives.
     */
    public final Object target;

    /**
     * The argument order is target first, then type. Nothing is validated here, so a mismatched
     * pair only fails on the first onChanged call.
     */
    public UpdateObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Called by LiveData with the latest value. In every case a null value is ignored, so posting
     * null leaves the previous values on screen.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.type;
        // Used only by the default case to hold the current watchlist group id. While
        // watchlistGroup is null it stays null, and Intrinsics.areEqual then returns true only if
        // the incoming group id is also null.
        String str = null;
        switch (i) {
            case 0:
                MarketSummaryActivity marketSummaryActivity = (MarketSummaryActivity) this.target;
                DBIndexObj dBIndexObj = (DBIndexObj) obj;
                int i2 = MarketSummaryActivity.INITIAL_STATE;
                // Throws at once if the captured activity reference is null.
                Intrinsics.checkNotNullParameter(marketSummaryActivity, "this$0");
                // Skips the update while the activity is finishing, so no views are written during
                // teardown.
                if (dBIndexObj != null && !marketSummaryActivity.isFinishing()) {
                    TextView textView = marketSummaryActivity.indexName;
                    // Each view field is checked before use. A null throws
                    // UninitializedPropertyAccessException naming the field, so values must only
                    // be observed after the activity has assigned its views.
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("indexName");
                        // The call above always throws; this throw only ends the branch.
                        throw null;
                    }
                    textView.setText(dBIndexObj.getName());
                    TextView textView2 = marketSummaryActivity.indexPrice;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("indexPrice");
                        throw null;
                    }
                    textView2.setText(dBIndexObj.getCurrentIdx());
                    TextView textView3 = marketSummaryActivity.indexChange;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("indexChange");
                        throw null;
                    }
                    textView3.setText(dBIndexObj.getChange());
                    TextView textView4 = marketSummaryActivity.indexChangeRate;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("indexChangeRate");
                        throw null;
                    }
                    textView4.setText(dBIndexObj.getChangPercentage());
                    // The sign of the trend chooses the look. Positive shows the up icon with
                    // color5 text, negative shows the down icon with color6, and zero hides the
                    // icon with black text; all three text views always get the same color.
                    if (dBIndexObj.getTrend() > 0) {
                        ImageView imageView = marketSummaryActivity.priceChange;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("priceChange");
                            throw null;
                        }
                        // The icon may have been hidden by an earlier zero-trend update.
                        imageView.setVisibility(View.VISIBLE);
                        ImageView imageView2 = marketSummaryActivity.priceChange;
                        if (imageView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("priceChange");
                            throw null;
                        }
                        imageView2.setImageResource(R.drawable.i_up);
                        TextView textView5 = marketSummaryActivity.indexPrice;
                        if (textView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indexPrice");
                            throw null;
                        }
                        textView5.setTextColor(ContextCompat.getColor(marketSummaryActivity, R.color.color5));
                        TextView textView6 = marketSummaryActivity.indexChange;
                        if (textView6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indexChange");
                            throw null;
                        }
                        textView6.setTextColor(ContextCompat.getColor(marketSummaryActivity, R.color.color5));
                        TextView textView7 = marketSummaryActivity.indexChangeRate;
                        if (textView7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indexChangeRate");
                            throw null;
                        }
                        textView7.setTextColor(ContextCompat.getColor(marketSummaryActivity, R.color.color5));
                    } else if (dBIndexObj.getTrend() < 0) {
                        ImageView imageView3 = marketSummaryActivity.priceChange;
                        if (imageView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("priceChange");
                            throw null;
                        }
                        // Made visible again for the same reason as in the positive branch, since
                        // a zero trend may have hidden it.
                        imageView3.setVisibility(View.VISIBLE);
                        ImageView imageView4 = marketSummaryActivity.priceChange;
                        if (imageView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("priceChange");
                            throw null;
                        }
                        imageView4.setImageResource(R.drawable.i_down);
                        TextView textView8 = marketSummaryActivity.indexPrice;
                        if (textView8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indexPrice");
                            throw null;
                        }
                        textView8.setTextColor(ContextCompat.getColor(marketSummaryActivity, R.color.color6));
                        TextView textView9 = marketSummaryActivity.indexChange;
                        if (textView9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indexChange");
                            throw null;
                        }
                        textView9.setTextColor(ContextCompat.getColor(marketSummaryActivity, R.color.color6));
                        TextView textView10 = marketSummaryActivity.indexChangeRate;
                        if (textView10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indexChangeRate");
                            throw null;
                        }
                        textView10.setTextColor(ContextCompat.getColor(marketSummaryActivity, R.color.color6));
                    } else {
                        ImageView imageView5 = marketSummaryActivity.priceChange;
                        if (imageView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("priceChange");
                            throw null;
                        }
                        // GONE, so the hidden icon also takes no layout space.
                        imageView5.setVisibility(View.GONE);
                        TextView textView11 = marketSummaryActivity.indexPrice;
                        if (textView11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indexPrice");
                            throw null;
                        }
                        textView11.setTextColor(ContextCompat.getColor(marketSummaryActivity, R.color.black));
                        TextView textView12 = marketSummaryActivity.indexChange;
                        if (textView12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indexChange");
                            throw null;
                        }
                        textView12.setTextColor(ContextCompat.getColor(marketSummaryActivity, R.color.black));
                        TextView textView13 = marketSummaryActivity.indexChangeRate;
                        if (textView13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("indexChangeRate");
                            throw null;
                        }
                        textView13.setTextColor(ContextCompat.getColor(marketSummaryActivity, R.color.black));
                    }
                }
                return;
            case 1:
                OverviewMarketFragment overviewMarketFragment = (OverviewMarketFragment) this.target;
                List list = (List) obj;
                int i3 = OverviewMarketFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(overviewMarketFragment, "this$0");
                // position indexes the list of market summaries. An index at or past the list size
                // skips the update, so get cannot throw for it; for example, position 3 with a
                // three-entry list does nothing.
                if (!overviewMarketFragment.isDetached() && list != null && overviewMarketFragment.position < list.size()) {
                    DBMktSummaryObj dBMktSummaryObj = (DBMktSummaryObj) list.get(overviewMarketFragment.position);
                    MarketSummaryBinding marketSummaryBinding = overviewMarketFragment.binding;
                    // checkNotNull throws a NullPointerException if binding is null at this point;
                    // each later access repeats the same check.
                    Intrinsics.checkNotNull(marketSummaryBinding);
                    marketSummaryBinding.stocksUp.setText(dBMktSummaryObj.getStksUp());
                    MarketSummaryBinding marketSummaryBinding2 = overviewMarketFragment.binding;
                    Intrinsics.checkNotNull(marketSummaryBinding2);
                    marketSummaryBinding2.stocksDown.setText(dBMktSummaryObj.getStksDown());
                    MarketSummaryBinding marketSummaryBinding3 = overviewMarketFragment.binding;
                    Intrinsics.checkNotNull(marketSummaryBinding3);
                    marketSummaryBinding3.stocksUnchanged.setText(dBMktSummaryObj.getStksUnchged());
                    MarketSummaryBinding marketSummaryBinding4 = overviewMarketFragment.binding;
                    Intrinsics.checkNotNull(marketSummaryBinding4);
                    marketSummaryBinding4.stocksUntraded.setText(dBMktSummaryObj.getStksUntrade());
                    MarketSummaryBinding marketSummaryBinding5 = overviewMarketFragment.binding;
                    Intrinsics.checkNotNull(marketSummaryBinding5);
                    marketSummaryBinding5.stocksSuspended.setText(dBMktSummaryObj.getStksSuspended());
                    MarketSummaryBinding marketSummaryBinding6 = overviewMarketFragment.binding;
                    Intrinsics.checkNotNull(marketSummaryBinding6);
                    marketSummaryBinding6.totalVolume.setText(dBMktSummaryObj.getTotalVolume());
                    MarketSummaryBinding marketSummaryBinding7 = overviewMarketFragment.binding;
                    Intrinsics.checkNotNull(marketSummaryBinding7);
                    marketSummaryBinding7.totalValue.setText(dBMktSummaryObj.getTotalValue());
                    MarketSummaryBinding marketSummaryBinding8 = overviewMarketFragment.binding;
                    Intrinsics.checkNotNull(marketSummaryBinding8);
                    marketSummaryBinding8.buyRate.setText(dBMktSummaryObj.getBuyRate());
                    Context requireContext = overviewMarketFragment.requireContext();
                    // The buy rate color comes from its integer value: 0 is black, below 50 is
                    // color6, and 50 or more is color5. For example, 35 gives color6 and 50 gives
                    // color5; negative values also land in the under-50 branch.
                    if (dBMktSummaryObj.getBuyRateInt() == 0) {
                        MarketSummaryBinding marketSummaryBinding9 = overviewMarketFragment.binding;
                        Intrinsics.checkNotNull(marketSummaryBinding9);
                        marketSummaryBinding9.buyRate.setTextColor(ContextCompat.getColor(requireContext, R.color.black));
                    } else if (dBMktSummaryObj.getBuyRateInt() < 50) {
                        MarketSummaryBinding marketSummaryBinding10 = overviewMarketFragment.binding;
                        Intrinsics.checkNotNull(marketSummaryBinding10);
                        marketSummaryBinding10.buyRate.setTextColor(ContextCompat.getColor(requireContext, R.color.color6));
                    } else {
                        MarketSummaryBinding marketSummaryBinding11 = overviewMarketFragment.binding;
                        Intrinsics.checkNotNull(marketSummaryBinding11);
                        marketSummaryBinding11.buyRate.setTextColor(ContextCompat.getColor(requireContext, R.color.color5));
                    }
                    // Chart building is wrapped so that an exception here is only printed. The
                    // text fields set above keep their new values either way.
                    try {
                        Context requireContext2 = overviewMarketFragment.requireContext();
                        // Sum of all five counts, used as the base for every slice. For example,
                        // up 300, down 150, unchanged 40, untraded 10 and suspended 0 give a total
                        // of 500 and slices of 60, 30, 8, 2 and 0 percent.
                        int total = dBMktSummaryObj.getStksUpInt() + dBMktSummaryObj.getStksDownInt() + dBMktSummaryObj.getStksUnchgedInt() + dBMktSummaryObj.getStksUntradeInt() + dBMktSummaryObj.getStksSuspendedInt();
                        ArrayList<PieEntry> arrayList = new ArrayList<>();
                        ArrayList<Integer> arrayList2 = new ArrayList<>();
                        // The float cast comes before the division so fractions survive; in
                        // integer arithmetic 300 / 500 would be 0.
                        float stksUpInt = ((float) dBMktSummaryObj.getStksUpInt() / total) * 100.0f;
                        float stksDownInt2 = ((float) dBMktSummaryObj.getStksDownInt() / total) * 100.0f;
                        float stksUnchgedInt = ((float) dBMktSummaryObj.getStksUnchgedInt() / total) * 100.0f;
                        float stksUntradeInt = ((float) dBMktSummaryObj.getStksUntradeInt() / total) * 100.0f;
                        arrayList.add(new PieEntry(stksUpInt, ""));
                        arrayList.add(new PieEntry(stksDownInt2, ""));
                        arrayList.add(new PieEntry(stksUnchgedInt, ""));
                        arrayList.add(new PieEntry(stksUntradeInt, ""));
                        // suspended share is the remainder of the whole
                        arrayList.add(new PieEntry(100.0f - stksUpInt - stksDownInt2 - stksUnchgedInt - stksUntradeInt, ""));
                        // Colors are added in the same order as the entries, so the slice at each
                        // index takes the color at that index: up, down, unchanged, untraded, then
                        // suspended.
                        arrayList2.add(Integer.valueOf(ContextCompat.getColor(requireContext2, R.color.color5)));
                        arrayList2.add(Integer.valueOf(ContextCompat.getColor(requireContext2, R.color.color6)));
                        arrayList2.add(Integer.valueOf(ContextCompat.getColor(requireContext2, R.color.color13)));
                        arrayList2.add(Integer.valueOf(ContextCompat.getColor(requireContext2, R.color.color14)));
                        arrayList2.add(Integer.valueOf(ContextCompat.getColor(requireContext2, R.color.color9)));
                        PieDataSet pieDataSet = new PieDataSet(arrayList, "");
                        // Turning highlighting off means tapping a slice does not mark it as
                        // selected.
                        pieDataSet.setHighlightEnabled(false);
                        pieDataSet.setColors(arrayList2);
                        PieData pieData = new PieData(pieDataSet);
                        MarketSummaryBinding marketSummaryBinding12 = overviewMarketFragment.binding;
                        Intrinsics.checkNotNull(marketSummaryBinding12);
                        marketSummaryBinding12.chart.setData(pieData);
                        MarketSummaryBinding marketSummaryBinding13 = overviewMarketFragment.binding;
                        Intrinsics.checkNotNull(marketSummaryBinding13);
                        // setData alone does not repaint the chart; invalidate makes it redraw
                        // with the new slices.
                        marketSummaryBinding13.chart.invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 2:
                StockInfoFragment stockInfoFragment = (StockInfoFragment) this.target;
                List list2 = (List) obj;
                int i4 = StockInfoFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(stockInfoFragment, "this$0");
                // Builds a new WarrantAdapter on every update and swaps it into the list, rather
                // than changing the old adapter's data.
                if (list2 != null && !stockInfoFragment.isDetached()) {
                    WarrantAdapter warrantAdapter = new WarrantAdapter(list2);
                    FragmentStockBinding fragmentStockBinding = stockInfoFragment._binding;
                    Intrinsics.checkNotNull(fragmentStockBinding);
                    fragmentStockBinding.warrantList.setAdapter(warrantAdapter);
                    // Clicks on a warrant row go to a WarrantClickHandler that holds this
                    // fragment.
                    warrantAdapter.onItemClickListener = new WarrantClickHandler(stockInfoFragment);
                }
                return;
            case 3:
                StockQuotesFragment stockQuotesFragment = (StockQuotesFragment) this.target;
                MarketDepthObj marketDepthObj = (MarketDepthObj) obj;
                int i5 = StockQuotesFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(stockQuotesFragment, "this$0");
                if (marketDepthObj != null && !stockQuotesFragment.isDetached()) {
                    // An update may carry one or both sides of the depth. With both present, both
                    // queues are replaced; with one, only that side is updated; with neither,
                    // nothing changes. If the fragment has no adapter yet, the update is dropped
                    // in every branch.
                    if (marketDepthObj.getBuyQueueList() != null && marketDepthObj.getSellQueueList() != null) {
                        MarketDepthAdapter marketDepthAdapter = stockQuotesFragment.marketDepthAdapter;
                        if (marketDepthAdapter != null) {
                            List<QueueItem> buyQueueList = marketDepthObj.getBuyQueueList();
                            // The getter is called again, so its result is checked again before it
                            // reaches the adapter.
                            Intrinsics.checkNotNull(buyQueueList);
                            List<QueueItem> sellQueueList = marketDepthObj.getSellQueueList();
                            Intrinsics.checkNotNull(sellQueueList);
                            marketDepthAdapter.updateBothQueues(buyQueueList, sellQueueList);
                        }
                    } else if (marketDepthObj.getBuyQueueList() != null) {
                        MarketDepthAdapter marketDepthAdapter2 = stockQuotesFragment.marketDepthAdapter;
                        if (marketDepthAdapter2 != null) {
                            List<QueueItem> buyQueueList2 = marketDepthObj.getBuyQueueList();
                            Intrinsics.checkNotNull(buyQueueList2);
                            marketDepthAdapter2.updateBuyQueue(buyQueueList2);
                        }
                    } else if (marketDepthObj.getSellQueueList() != null) {
                        MarketDepthAdapter marketDepthAdapter3 = stockQuotesFragment.marketDepthAdapter;
                        if (marketDepthAdapter3 != null) {
                            List<QueueItem> sellQueueList2 = marketDepthObj.getSellQueueList();
                            Intrinsics.checkNotNull(sellQueueList2);
                            marketDepthAdapter3.updateSellQueue(sellQueueList2);
                        }
                    }
                }
                return;
            case 4:
                TradeActivity tradeActivity = (TradeActivity) this.target;
                StockGeneralExObj stockGeneralExObj = (StockGeneralExObj) obj;
                int i6 = TradeActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(tradeActivity, "this$0");
                // Only the currency is copied into the activity's field; no views change in this
                // case.
                if (stockGeneralExObj != null && !tradeActivity.isFinishing()) {
                    tradeActivity.currency = stockGeneralExObj.getCurrency();
                }
                return;
            default:
                WatchlistFragment2 watchlistFragment2 = (WatchlistFragment2) this.target;
                WatchlistStkAction watchlistStkAction = (WatchlistStkAction) obj;
                int i7 = WatchlistFragment2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(watchlistFragment2, "this$0");
                if (watchlistStkAction != null && !watchlistFragment2.isDetached()) {
                    // Action codes are compared with Intrinsics.areEqual, so a null action is
                    // handled and simply matches neither "D" nor "A". Any other code does nothing.
                    if (Intrinsics.areEqual(watchlistStkAction.getAction(), "D")) {
                        WatchlistGroup watchlistGroup = watchlistFragment2.watchlistGroup;
                        if (watchlistGroup != null) {
                            str = watchlistGroup.getId();
                        }
                        // Deletes only when the action's group equals the group this fragment
                        // shows. After the delete request, resubscribe is called on the
                        // WebSocketManager singleton.
                        if (Intrinsics.areEqual(str, watchlistStkAction.getGroupId())) {
                            watchlistFragment2.deleteStockRequest(watchlistStkAction.getStockList());
                            WebSocketManager.INSTANCE.resubscribe();
                        }
                    } else if (Intrinsics.areEqual(watchlistStkAction.getAction(), "A")) {
                        // A null group id means the action carries a list of groups instead. Each
                        // entry equal to the current group id sends an add request, so a duplicate
                        // entry sends it twice. This branch does not call resubscribe, while the
                        // other add and delete branches do.
                        if (watchlistStkAction.getGroupId() == null) {
                            List<String> groupList = watchlistStkAction.getGroupList();
                            if (groupList != null) {
                                for (String str2 : groupList) {
                                    WatchlistGroup watchlistGroup2 = watchlistFragment2.watchlistGroup;
                                    if (Intrinsics.areEqual(str2, watchlistGroup2 == null ? null : watchlistGroup2.getId())) {
                                        watchlistFragment2.addStockRequest(str2, watchlistStkAction.getStockList());
                                    }
                                }
                            }
                        } else {
                            WatchlistGroup watchlistGroup3 = watchlistFragment2.watchlistGroup;
                            if (watchlistGroup3 != null) {
                                str = watchlistGroup3.getId();
                            }
                            // With a single group id, the add needs both a matching group and a
                            // selected stock. The selected stock is wrapped in a one-element list
                            // because addStockRequest takes a list.
                            if (Intrinsics.areEqual(str, watchlistStkAction.getGroupId()) && watchlistStkAction.getSelectedStock() != null) {
                                ArrayList<String> arrayList3 = new ArrayList<>();
                                String selectedStock = watchlistStkAction.getSelectedStock();
                                Intrinsics.checkNotNull(selectedStock);
                                arrayList3.add(selectedStock);
                                // The group id passed here is the action's own id, which the check
                                // above has just shown to equal the current group's id.
                                watchlistFragment2.addStockRequest(watchlistStkAction.getGroupId(), arrayList3);
                                WebSocketManager.INSTANCE.resubscribe();
                            }
                        }
                    }
                }
                return;
        }
    }
}
