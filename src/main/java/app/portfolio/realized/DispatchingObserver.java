/*
 * Routes a LiveData value to one of six screens chosen by the selector fixed at construction,
 * casting both the owner and the value to the types that screen expects. Every branch drops a null
 * value, and all but the watchlist branch also drop it when the owner is detached or finishing.
 * Portfolio and trade detail values are handed off as messages with code 1001 to a handler held by
 * the fragment. Index and price group values are written straight into views. Market depth is
 * stored on the trade screen before its update method runs, and watchlist results are merged into
 * the edit list, which is then re-sorted.
 */
package app.portfolio.realized;

import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.portfolio.Portfolio;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistObj;
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment;
import com.evmenex.mystock.activities.ui.stock.StockActivity;
import com.evmenex.mystock.activities.ui.trade.TradeActivity;
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity;
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj;
import com.evmenex.mystock.activities.websocket.message.formatted.MarketDepthObj;
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj;

import app.stock.TradeByPriceFragment;
import app.stock.TradeDetailFragment;
import app.stock.PriceGroupAdapter;

import app.binding.ActivityStockBinding;
import app.binding.LinearListBinding;

import app.watchlist.EditWatchlistAdapter;
import app.watchlist.StockNameComparator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

/**
 * LiveData observer shared by several screens; the selector picks the screen it serves.
 */
public final class DispatchingObserver implements Observer {

    /**
     * The screen that receives the value; each branch casts it to the type its selector names, so
     * a mismatch throws ClassCastException at the first update.
     */
    public final Object owner;
    /**
     * 0 serves the unrealized portfolio screen, 1 the stock screen's index header, 2 the
     * trade-by-price list, 3 the trade detail screen, 4 the trade screen's market depth, and any
     * other value the watchlist editor.
     */
    public final int probedServiceId;

    public DispatchingObserver(Object owner, int probedServiceId) {
        this.owner = owner;
        this.probedServiceId = probedServiceId;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.probedServiceId) {
            case 0: {
                UnrealizedPortfolioFragment portfolio = (UnrealizedPortfolioFragment) this.owner;
                Portfolio portfolioObject = (Portfolio) value;
                int defaultValue = UnrealizedPortfolioFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(portfolio, "this$0");
                // A null value or a detached fragment drops the update without queueing anything.
                if (portfolioObject != null && !portfolio.isDetached()) {
                    // The portfolio is not processed here: it travels as the message object under
                    // code 1001 to the fragment's worker handler.
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.obj = portfolioObject;
                    Handler handler = portfolio.getWorkerHandler();
                    // With no handler yet the message is discarded, so this update is lost rather
                    // than retried.
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
                break;
            }
            case 1: {
                StockActivity stock = (StockActivity) this.owner;
                DBIndexObj indexObject = (DBIndexObj) value;
                int defaultIndex = StockActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(stock, "this$0");
                // Updates stop once the activity is finishing.
                if (indexObject != null && !stock.isFinishing()) {
                    // The binding field is read again before every view access; if it was never
                    // assigned, each read throws UninitializedPropertyAccessException instead of
                    // returning null.
                    ActivityStockBinding bindingProvider = stock.stockActivityBinding;
                    if (bindingProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                        throw null;
                    }
                    // Name, value, change and percentage text are set first, whatever the trend;
                    // only the colours and the icon depend on its sign.
                    bindingProvider.txtIndexName.setText(indexObject.getName());
                    bindingProvider = stock.stockActivityBinding;
                    if (bindingProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                        throw null;
                    }
                    bindingProvider.txtIndexValue.setText(indexObject.getCurrentIdx());
                    bindingProvider = stock.stockActivityBinding;
                    if (bindingProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                        throw null;
                    }
                    bindingProvider.txtIndexChange.setText(indexObject.getChange());
                    bindingProvider = stock.stockActivityBinding;
                    if (bindingProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                        throw null;
                    }
                    bindingProvider.txtIndexChangePercent.setText(indexObject.getChangPercentage());
                    // Only the sign of the trend counts. For example, a trend of 3 shows the up
                    // icon and colours value, change and percent with color5; minus 2 shows the
                    // down icon with color6; and 0 hides the icon and uses black.
                    if (indexObject.getTrend() > 0) {
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.imgIndexTrend.setVisibility(android.view.View.VISIBLE);
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.imgIndexTrend.setImageResource(R.drawable.i_up);
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.txtIndexValue.setTextColor(ContextCompat.getColor(stock, R.color.color5));
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.txtIndexChange.setTextColor(ContextCompat.getColor(stock, R.color.color5));
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.txtIndexChangePercent.setTextColor(ContextCompat.getColor(stock, R.color.color5));
                    } else if (indexObject.getTrend() < 0) {
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.imgIndexTrend.setVisibility(android.view.View.VISIBLE);
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.imgIndexTrend.setImageResource(R.drawable.i_down);
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.txtIndexValue.setTextColor(ContextCompat.getColor(stock, R.color.color6));
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.txtIndexChange.setTextColor(ContextCompat.getColor(stock, R.color.color6));
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.txtIndexChangePercent.setTextColor(ContextCompat.getColor(stock, R.color.color6));
                    } else {
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        // GONE rather than INVISIBLE, so the icon also gives up its space when the
                        // trend is zero.
                        bindingProvider.imgIndexTrend.setVisibility(android.view.View.GONE);
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.txtIndexValue.setTextColor(ContextCompat.getColor(stock, R.color.black));
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.txtIndexChange.setTextColor(ContextCompat.getColor(stock, R.color.black));
                        bindingProvider = stock.stockActivityBinding;
                        if (bindingProvider == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                        bindingProvider.txtIndexChangePercent.setTextColor(ContextCompat.getColor(stock, R.color.black));
                    }
                }
                break;
            }
            case 2: {
                TradeByPriceFragment strike = (TradeByPriceFragment) this.owner;
                List priceGroups = (List) value;
                int defaultPosition = TradeByPriceFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(strike, "this$0");
                // A null list or a detached fragment keeps the current adapter.
                if (priceGroups != null && !strike.isDetached()) {
                    // Every update builds a new adapter from the whole list and replaces the old
                    // one, rather than changing the old adapter's items.
                    strike.adapter = new PriceGroupAdapter(priceGroups);
                    LinearListBinding binding = strike.binding;
                    // Throws NullPointerException when the fragment's binding is null.
                    Intrinsics.checkNotNull(binding);
                    binding.listView.setAdapter(strike.adapter);
                }
                break;
            }
            case 3: {
                TradeDetailFragment trade = (TradeDetailFragment) this.owner;
                TradeDetailObj tradeDetailObject = (TradeDetailObj) value;
                int defaultPosition = TradeDetailFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(trade, "this$0");
                // The same hand-off as the portfolio branch, code 1001 included, but to the
                // fragment's UI handler; a missing handler loses the update.
                if (tradeDetailObject != null && !trade.isDetached()) {
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.obj = tradeDetailObject;
                    Handler handler = trade.getUiHandler();
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
                break;
            }
            case 4: {
                TradeActivity market = (TradeActivity) this.owner;
                MarketDepthObj marketDepth = (MarketDepthObj) value;
                int noSelection = TradeActivity.NO_SELECTION;
                Intrinsics.checkNotNullParameter(market, "this$0");
                // The newest depth replaces the one stored on the activity, then updateMarketDepth
                // is called; a finishing activity keeps neither.
                if (marketDepth != null && !market.isFinishing()) {
                    market.marketDepth = marketDepth;
                    market.updateMarketDepth(true, false);
                }
                break;
            }
            default: {
                EditWatchlistActivity edit = (EditWatchlistActivity) this.owner;
                WatchlistObj watchlist = (WatchlistObj) value;
                int editCode = EditWatchlistActivity.EDIT_CODE;
                Intrinsics.checkNotNullParameter(edit, "this$0");
                // Unlike the other branches there is no detached or finishing check; only a null
                // value, no selected group, a null group id or a null adapter stops the merge.
                if (watchlist != null) {
                    WatchlistGroup wtlistGrp = edit.selectedGroup;
                    if (wtlistGrp != null) {
                        java.lang.String grpId = wtlistGrp.getId();
                        // A result applies only to the selected group: its reference id minus the
                        // parsed group id must equal 3001, so group id "12" accepts reference id
                        // 3013 and rejects 3014. Integer.parseInt throws NumberFormatException for
                        // a non-numeric group id.
                        if (grpId != null && watchlist.getReferenceId() - Integer.parseInt(grpId) == 3001) {
                            if (watchlist.getWatchlistResult() != null) {
                                EditWatchlistAdapter adapterIt = edit.adapter;
                                if (adapterIt != null) {
                                    // The size is read once; set never changes the list's length,
                                    // so the bound stays valid.
                                    int i = 0;
                                    int size = adapterIt.items.size();
                                    while (i < size) {
                                        // i2 keeps the current index while i is advanced first, so
                                        // the set below writes back to the item just read.
                                        int i2 = i;
                                        i++;
                                        Object watchlistIt = adapterIt.items.get(i2);
                                        Intrinsics.checkNotNullExpressionValue(watchlistIt, "adapterIt.watchlist[i]");
                                        WatchlistItem stockIt = (WatchlistItem) watchlistIt;
                                        java.lang.String stockCode = stockIt.getStockCode();
                                        // An item with no stock code, or whose code is missing
                                        // from the result map, stays as it was; result entries
                                        // with no matching item are never added.
                                        if (stockCode != null) {
                                            Map<String, WatchlistItem> wtlistSrouce = watchlist.getWatchlistResult();
                                            Intrinsics.checkNotNull(wtlistSrouce);
                                            if (wtlistSrouce.containsKey(stockCode)) {
                                                Map<String, WatchlistItem> wtlistSrouce1 = watchlist.getWatchlistResult();
                                                Intrinsics.checkNotNull(wtlistSrouce1);
                                                Object resultObject = wtlistSrouce1.get(stockCode);
                                                Intrinsics.checkNotNull(resultObject);
                                                WatchlistItem stockItArray = (WatchlistItem) resultObject;
                                                // The replacement carries over the old item's
                                                // original stock code, overwriting whatever the
                                                // result item held.
                                                stockItArray.setOriStockCode(stockIt.getOriStockCode());
                                                adapterIt.items.set(i2, stockItArray);
                                            }
                                        }
                                    }
                                    List watchlistRef = adapterIt.items;
                                    // Lists of zero or one item are left as they are; longer ones
                                    // are sorted in place with StockNameComparator.
                                    if (watchlistRef.size() > 1) {
                                        CollectionsKt.sortWith(watchlistRef, new StockNameComparator<>());
                                    }
                                    // Called even when no item matched, so the list redraws after
                                    // each accepted result.
                                    adapterIt.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

}
