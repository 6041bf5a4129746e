/*
 * Dispatches LiveData emissions to one of twelve screen update branches, chosen by the integer
 * kind that is fixed when the observer is built. Kinds 0 to 10 each have their own case, and any
 * other kind falls through to the watchlist-group branch. Each branch casts the target to one
 * screen class and the emitted value to one payload type. It then does nothing when the payload is
 * null or the screen is detached or finishing; otherwise it writes to that screen's views and
 * fields. Some branches hand the work on instead: to a Handler as a Message, to a coroutine on the
 * fragment's scope, or to a new activity through an Intent. The price alert branches and the
 * watchlist branch also touch state held by WebSocketManager.
 */
package app.observer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroupAction;
import com.evmenex.mystock.activities.ui.order.OrderDetailsActivity;
import com.evmenex.mystock.activities.ui.order.OrderFragment;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity;
import com.evmenex.mystock.activities.ui.stock.StockActivity;
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment;
import com.evmenex.mystock.activities.websocket.livedata.WSLiveData;
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj;
import com.evmenex.mystock.activities.websocket.message.formatted.RankData;
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj;
import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralExObj;
import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralObj;
import com.evmenex.mystock.activities.websocket.message.formatted.StockMarketObj;
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj;

import app.stock.LegendAdapter;
import app.stock.TradeByVolumeFragment;
import app.stock.StockInfoFragment;
import app.stock.OddLotFragment;
import app.stock.MarketDepthAdapter;
import app.market.ui.MarketFragment;
import app.portfolio.realized.RealizedPortfolioFragment;
import app.search.SearchResultAdapter;
import evvedex.EvveDexFragment;
import evvedex.UpdateEvveDexListCoroutineKt;
import app.toplist.RankFragment;
import app.binding.OrderStatusBinding;
import app.binding.SearchListBinding2;
import app.binding.FragmentStockBinding;
import app.binding.OddLotBinding;
import app.binding.PriceFragment;
import app.binding.FragmentWatchlistBinding;
import app.watchlist.WatchlistGroupPagerAdapter;
import app.format.PriceFormatter;
import app.socket.WebSocketManager;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Shared LiveData observer; kind selects which screen's handler runs for the target.
public final class ObserverDispatcher implements Observer {
    /**
     * Selects the branch that onChanged runs. Values 0 to 10 have their own cases, and every other
     * value, negative ones included, reaches the default watchlist branch. Because it is final,
     * one instance always serves one screen type for its whole life.
     */
    public final int kind;
    /**
     * The screen that emissions are applied to. Its runtime class must match the class that the
     * branch for kind casts it to; otherwise the first non-trivial emission throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * The argument order is target, then kind. Nothing is checked here, so a mismatched pair only
     * shows up when a value arrives.
     */
    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * LiveData calls this with each new value, on the main thread for observers registered through
     * observe. A branch casts value before its null check, and a null reference passes any cast,
     * so null payloads reach each guard safely. The Kotlin not-null check on the target runs
     * before any view is touched, so a null target fails fast with an exception instead of failing
     * partway through an update.
     */
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // Stores the last price and the upper and lower limits on the order details
                // activity. No view is refreshed here, so the new values only take effect where
                // the activity reads those fields later.
                OrderDetailsActivity activity = (OrderDetailsActivity) target;
                StockMarketObj market = (StockMarketObj) value;
                int defaultOrder = OrderDetailsActivity.DEFAULT_ORDER;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (market != null && !activity.isFinishing()) {
                    activity.lastPrice = market.getLast();
                    activity.upperLimit = market.getUpperLimit();
                    activity.lowerLimit = market.getLowerLimit();
                }
                break;
            }
            case 1: {
                // Shows an index snapshot on the order status header. The four texts are copied as
                // given, then coloured by the sign of the trend.
                OrderFragment fragment = (OrderFragment) target;
                DBIndexObj index = (DBIndexObj) value;
                int defaultTabIndex = OrderFragment.DEFAULT_TAB_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (index != null && !fragment.isDetached()) {
                    // The context is fetched once and reused for every colour lookup below.
                    // requireContext throws IllegalStateException if the fragment has no context
                    // at that moment.
                    Context context = fragment.requireContext();
                    // The binding is read again from the fragment before each use and checked for
                    // null, so a missing binding throws NullPointerException at that check.
                    OrderStatusBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.nameText.setText(index.getName());
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.valueText.setText(index.getCurrentIdx());
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.changeText.setText(index.getChange());
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.percentText.setText(index.getChangPercentage());
                    // A trend above zero shows the i_up icon and colours the value, change and
                    // percent texts with color5. A trend below zero uses i_down and color6. Zero
                    // hides the icon and resets all three texts to black, so a value that returns
                    // to flat clears any earlier colouring. Example: trend 3 gives i_up and
                    // color5; trend -1 gives i_down and color6.
                    if (index.getTrend() > 0) {
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.trendIcon.setVisibility(View.VISIBLE);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.trendIcon.setImageResource(R.drawable.i_up);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.color5));
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.changeText.setTextColor(ContextCompat.getColor(context, R.color.color5));
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.percentText.setTextColor(ContextCompat.getColor(context, R.color.color5));
                    } else if (index.getTrend() < 0) {
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.trendIcon.setVisibility(View.VISIBLE);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.trendIcon.setImageResource(R.drawable.i_down);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.color6));
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.changeText.setTextColor(ContextCompat.getColor(context, R.color.color6));
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.percentText.setTextColor(ContextCompat.getColor(context, R.color.color6));
                    } else {
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.trendIcon.setVisibility(View.GONE);
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.black));
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.changeText.setTextColor(ContextCompat.getColor(context, R.color.black));
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.percentText.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                }
                break;
            }
            case 2: {
                MarketFragment fragment = (MarketFragment) target;
                List list = (List) value;
                int defaultMarket = MarketFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Replacing the fragment field is the only effect. No adapter or view is told to
                // refresh here, so the new summaries appear only where the fragment reads
                // marketSummaries later.
                if (!fragment.isDetached() && list != null) {
                    // The list passes through toMutableList before it is stored. A null list keeps the
                    // previous summaries.
                    fragment.marketSummaries = CollectionsKt.toMutableList(list);
                }
                break;
            }
            case 3: {
                // Acts as a one-shot trigger. When the fragment has set pendingStockOpen and a
                // search list arrives with at least one entry, the first entry opens the price
                // alert creation screen.
                RealizedPortfolioFragment fragment = (RealizedPortfolioFragment) target;
                List list = (List) value;
                int noFilter = RealizedPortfolioFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (list != null && !fragment.isDetached()) {
                    // The flag is cleared before the activity starts, so a second list emission
                    // does not open the screen again. An empty list leaves the flag set, and the
                    // branch waits for the next emission.
                    if (fragment.pendingStockOpen && !list.isEmpty()) {
                        fragment.pendingStockOpen = false;

                        // Calls clearTopStocks on the shared WebSocketManager instance before
                        // navigating. The price alert search branch below makes the same call when
                        // it receives results.
                        WebSocketManager.INSTANCE.clearTopStocks();

                        // Only element 0 is used, and it is cast to SearchObj. It travels under
                        // the SEARCH_ITEM extra, which requires SearchObj to be a type that
                        // Intent.putExtra accepts, such as Serializable or Parcelable.
                        SearchObj result = (SearchObj) list.get(0);
                        Context context = fragment.requireContext();
                        Intent intent = new Intent(context, PriceAlertCreateActivity.class);
                        intent.putExtra("SEARCH_ITEM", result);
                        context.startActivity(intent);
                    }
                }
                break;
            }
            case 4: {
                // Shows search results on the price alert search screen. It first ends the loading
                // state, then shows either the empty placeholder or the filled list with its
                // footer.
                PriceAlertSearchActivity activity = (PriceAlertSearchActivity) target;
                List list = (List) value;
                int defaultId = PriceAlertSearchActivity.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.isFinishing() && list != null) {
                    // searchStarted is reset and loading is hidden for every non-null list, empty
                    // or not, so the spinner does not stay up after any reply.
                    activity.searchStarted = false;
                    activity.hideLoading();

                    WebSocketManager.INSTANCE.clearTopStocks();

                    // fragmentSearchAlertBinding is a late-initialised property. Each access
                    // throws UninitializedPropertyAccessException naming it if the property has
                    // not been set, and the throw null after it is never reached.
                    SearchListBinding2 binding = activity.fragmentSearchAlertBinding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentSearchAlertBinding");
                        throw null;
                    }
                    // Sets the default layout before the emptiness test: the placeholder image is
                    // hidden and the list is shown. The empty case below reverses both.
                    binding.firstImage.setVisibility(View.GONE);
                    binding = activity.fragmentSearchAlertBinding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentSearchAlertBinding");
                        throw null;
                    }
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    // For an empty result, the title is hidden, firstImage is shown and the list
                    // is hidden. The adapter is not touched in this case, so it keeps its previous
                    // items behind the hidden list.
                    if (list.isEmpty()) {
                        binding = activity.fragmentSearchAlertBinding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentSearchAlertBinding");
                            throw null;
                        }
                        binding.titleText.setVisibility(View.GONE);
                        binding = activity.fragmentSearchAlertBinding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentSearchAlertBinding");
                            throw null;
                        }
                        binding.firstImage.setVisibility(View.VISIBLE);
                        binding = activity.fragmentSearchAlertBinding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentSearchAlertBinding");
                            throw null;
                        }
                        binding.recyclerView.setVisibility(View.GONE);
                    } else {
                        binding = activity.fragmentSearchAlertBinding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentSearchAlertBinding");
                            throw null;
                        }
                        binding.titleText.setVisibility(View.VISIBLE);

                        // Selections are cleared before the new items are set, so earlier choices
                        // do not survive into a new result set. notifyDataSetChanged then redraws
                        // every row, because no finer change set is computed.
                        SearchResultAdapter adapter = activity.resultAdapter;
                        if (adapter != null) {
                            adapter.getSelectedItems().clear();
                            adapter.setItems(list);
                            adapter.notifyDataSetChanged();
                        }

                        binding = activity.fragmentSearchAlertBinding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentSearchAlertBinding");
                            throw null;
                        }
                        // The results count and the select title are written only while the footer
                        // does not show the recent_search string, so that label is left alone.
                        // Example: three results give the footer text Results (3). Locale.US keeps
                        // the digits plain whatever the device locale is.
                        if (!Intrinsics.areEqual(binding.footerText.getText(), activity.getString(R.string.recent_search))) {
                            binding = activity.fragmentSearchAlertBinding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fragmentSearchAlertBinding");
                                throw null;
                            }
                            TextView textView = binding.footerText;
                            String title = String.format(Locale.US, "Results (%d)", list.size());
                            textView.setText(title);

                            binding = activity.fragmentSearchAlertBinding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fragmentSearchAlertBinding");
                                throw null;
                            }
                            binding.titleText.setText(activity.getString(R.string.select));
                        }
                    }
                }
                break;
            }
            case 5: {
                // Fills the stock information panel from a market snapshot: raw counters, price
                // limits, the computed average price and its colour, then the last price and range
                // fields.
                StockInfoFragment fragment = (StockInfoFragment) target;
                StockMarketObj market = (StockMarketObj) value;
                int initialIndex = StockInfoFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (market != null) {
                    if (!fragment.isDetached()) {
                        // The transactions, volume and value fields are copied whenever they are
                        // non-null, even when empty. The limits below are copied only when
                        // non-empty, so an empty limit keeps the text shown before.
                        String totalTransactions = market.getTotalTransactions();
                        if (totalTransactions != null) {
                            FragmentStockBinding binding = fragment._binding;
                            Intrinsics.checkNotNull(binding);
                            binding.transactionsText.setText(totalTransactions);
                        }
                        String upperLimit = market.getUpperLimit();
                        if (!(upperLimit == null || upperLimit.length() == 0)) {
                            String upperLimit1 = market.getUpperLimit();
                            if (upperLimit1 != null) {
                                FragmentStockBinding binding = fragment._binding;
                                Intrinsics.checkNotNull(binding);
                                binding.upperLimitText.setText(upperLimit1);
                            }
                        }
                        String lowerLimit = market.getLowerLimit();
                        if (!(lowerLimit == null || lowerLimit.length() == 0)) {
                            String lowerLimit1 = market.getLowerLimit();
                            if (lowerLimit1 != null) {
                                FragmentStockBinding binding = fragment._binding;
                                Intrinsics.checkNotNull(binding);
                                binding.lowerLimitText.setText(lowerLimit1);
                            }
                        }
                        String idssVolume = market.getIdssVolume();
                        if (idssVolume != null) {
                            FragmentStockBinding binding = fragment._binding;
                            Intrinsics.checkNotNull(binding);
                            binding.idssVolumeText.setText(idssVolume);
                        }
                        String idssValue = market.getIdssValue();
                        if (idssValue != null) {
                            FragmentStockBinding binding = fragment._binding;
                            Intrinsics.checkNotNull(binding);
                            binding.idssValueText.setText(idssValue);
                        }

                        // Everything from here on needs the stock's general data. Until
                        // fragment.stockGeneral is set, the average price, last price, range and
                        // change fields are left as they are.
                        StockGeneralObj stockGeneral = fragment.stockGeneral;
                        if (stockGeneral != null) {
                            // Average price = value traded / (volume traded × lot size), printed
                            // with four decimals. Example: value 1250000, volume 50 and lot size
                            // 100 give 1250000 / 5000 = 250.0000. The guards require both factors
                            // of the divisor to be above zero and both raw strings to be present.
                            if (stockGeneral.getLotSize() > 0 && market.getValueTraded() != null && market.getVolumeTraded() != null && market.getVolumeTradedLong() > 0) {
                                FragmentStockBinding binding = fragment._binding;
                                Intrinsics.checkNotNull(binding);
                                TextView textView = binding.averagePriceText;
                                double price = market.getValueTradedDouble() / (market.getVolumeTradedLong() * stockGeneral.getLotSize());
                                String priceStr = String.format(Locale.US, "%.4f", price);
                                textView.setText(priceStr);

                                Context context = fragment.requireContext();

                                // The average is compared with close when close is non-empty,
                                // otherwise with reference. Below the comparison price gives
                                // color6, above gives color5, and equal gives black. With neither
                                // close nor reference available, the text is black. Example: an
                                // average of 250.0000 against close 248 gives color5.
                                String close = market.getClose();
                                if (close == null || close.length() == 0) {
                                    String reference = market.getReference();
                                    if (reference == null || reference.length() == 0) {
                                        FragmentStockBinding binding1 = fragment._binding;
                                        Intrinsics.checkNotNull(binding1);
                                        binding1.averagePriceText.setTextColor(ContextCompat.getColor(context, R.color.black));
                                    } else {
                                        FragmentStockBinding binding1 = fragment._binding;
                                        Intrinsics.checkNotNull(binding1);
                                        // The average is read back by parsing the text just
                                        // written, not taken from price. The comparison therefore
                                        // uses the four-decimal rounded value: a price of
                                        // 247.99996 is shown as 248.0000 and counts as equal to a
                                        // close of 248, giving black.
                                        double avgPrice = Double.parseDouble(binding1.averagePriceText.getText().toString());
                                        String reference1 = market.getReference();
                                        Intrinsics.checkNotNull(reference1);
                                        double ref = Double.parseDouble(reference1);
                                        if (avgPrice < ref) {
                                            FragmentStockBinding binding3 = fragment._binding;
                                            Intrinsics.checkNotNull(binding3);
                                            binding3.averagePriceText.setTextColor(ContextCompat.getColor(context, R.color.color6));
                                        } else {
                                            FragmentStockBinding binding3 = fragment._binding;
                                            Intrinsics.checkNotNull(binding3);
                                            double avgPrice2 = Double.parseDouble(binding3.averagePriceText.getText().toString());
                                            String reference2 = market.getReference();
                                            Intrinsics.checkNotNull(reference2);
                                            double ref2 = Double.parseDouble(reference2);
                                            if (avgPrice2 > ref2) {
                                                FragmentStockBinding binding5 = fragment._binding;
                                                Intrinsics.checkNotNull(binding5);
                                                binding5.averagePriceText.setTextColor(ContextCompat.getColor(context, R.color.color5));
                                            } else {
                                                FragmentStockBinding binding6 = fragment._binding;
                                                Intrinsics.checkNotNull(binding6);
                                                binding6.averagePriceText.setTextColor(ContextCompat.getColor(context, R.color.black));
                                            }
                                        }
                                    }
                                } else {
                                    FragmentStockBinding binding1 = fragment._binding;
                                    Intrinsics.checkNotNull(binding1);
                                    double avgPrice = Double.parseDouble(binding1.averagePriceText.getText().toString());
                                    String close1 = market.getClose();
                                    Intrinsics.checkNotNull(close1);
                                    double closePrice = Double.parseDouble(close1);
                                    if (avgPrice < closePrice) {
                                        FragmentStockBinding binding3 = fragment._binding;
                                        Intrinsics.checkNotNull(binding3);
                                        binding3.averagePriceText.setTextColor(ContextCompat.getColor(context, R.color.color6));
                                    } else {
                                        FragmentStockBinding binding3 = fragment._binding;
                                        Intrinsics.checkNotNull(binding3);
                                        double avgPrice2 = Double.parseDouble(binding3.averagePriceText.getText().toString());
                                        String close2 = market.getClose();
                                        Intrinsics.checkNotNull(close2);
                                        double closePrice2 = Double.parseDouble(close2);
                                        if (avgPrice2 > closePrice2) {
                                            FragmentStockBinding binding5 = fragment._binding;
                                            Intrinsics.checkNotNull(binding5);
                                            binding5.averagePriceText.setTextColor(ContextCompat.getColor(context, R.color.color5));
                                        } else {
                                            FragmentStockBinding binding6 = fragment._binding;
                                            Intrinsics.checkNotNull(binding6);
                                            binding6.averagePriceText.setTextColor(ContextCompat.getColor(context, R.color.black));
                                        }
                                    }
                                }
                            }

                            // With no last price, each of the five fields is seeded only while it
                            // still shows its placeholder: 0.000, or the dash string for the
                            // change text. Once a field is filled, later snapshots without a last
                            // price leave it as it is.
                            String last = market.getLast();
                            if (last == null || last.length() == 0) {
                                // No last price yet: fill still-empty fields from close, else reference
                                FragmentStockBinding binding = fragment._binding;
                                Intrinsics.checkNotNull(binding);
                                // The last price text counts as unfilled only while it equals
                                // exactly 0.000. updateLastPriceChange then runs even when neither
                                // close nor reference was available to write.
                                if (Intrinsics.areEqual(binding.lastPriceText.getText(), "0.000")) {
                                    String close = market.getClose();
                                    if (close == null || close.length() == 0) {
                                        String reference = market.getReference();
                                        if (!(reference == null || reference.length() == 0)) {
                                            FragmentStockBinding binding1 = fragment._binding;
                                            Intrinsics.checkNotNull(binding1);
                                            binding1.lastPriceText.setText(market.getReference());
                                        }
                                    } else {
                                        FragmentStockBinding binding1 = fragment._binding;
                                        Intrinsics.checkNotNull(binding1);
                                        binding1.lastPriceText.setText(market.getClose());
                                    }
                                    fragment.updateLastPriceChange(market);
                                }
                                FragmentStockBinding binding1 = fragment._binding;
                                Intrinsics.checkNotNull(binding1);
                                // The ftw, one-month and one-week texts use the same seeding. Each
                                // is followed by its range update, which receives the stockGeneral
                                // that is known to be non-null here.
                                if (Intrinsics.areEqual(binding1.ftwText.getText(), "0.000")) {
                                    String close = market.getClose();
                                    if (close == null || close.length() == 0) {
                                        String reference = market.getReference();
                                        if (!(reference == null || reference.length() == 0)) {
                                            FragmentStockBinding binding2 = fragment._binding;
                                            Intrinsics.checkNotNull(binding2);
                                            binding2.ftwText.setText(market.getReference());
                                        }
                                    } else {
                                        FragmentStockBinding binding2 = fragment._binding;
                                        Intrinsics.checkNotNull(binding2);
                                        binding2.ftwText.setText(market.getClose());
                                    }
                                    fragment.updateFtwRange(market, stockGeneral);
                                }
                                FragmentStockBinding binding2 = fragment._binding;
                                Intrinsics.checkNotNull(binding2);
                                if (Intrinsics.areEqual(binding2.oneMonthText.getText(), "0.000")) {
                                    String close = market.getClose();
                                    if (close == null || close.length() == 0) {
                                        String reference = market.getReference();
                                        if (!(reference == null || reference.length() == 0)) {
                                            FragmentStockBinding binding3 = fragment._binding;
                                            Intrinsics.checkNotNull(binding3);
                                            binding3.oneMonthText.setText(market.getReference());
                                        }
                                    } else {
                                        FragmentStockBinding binding3 = fragment._binding;
                                        Intrinsics.checkNotNull(binding3);
                                        binding3.oneMonthText.setText(market.getClose());
                                    }
                                    fragment.updateOneMonthRange(market, stockGeneral);
                                }
                                FragmentStockBinding binding3 = fragment._binding;
                                Intrinsics.checkNotNull(binding3);
                                if (Intrinsics.areEqual(binding3.oneWeekText.getText(), "0.000")) {
                                    String close = market.getClose();
                                    if (close == null || close.length() == 0) {
                                        String reference = market.getReference();
                                        if (!(reference == null || reference.length() == 0)) {
                                            FragmentStockBinding binding4 = fragment._binding;
                                            Intrinsics.checkNotNull(binding4);
                                            binding4.oneWeekText.setText(market.getReference());
                                        }
                                    } else {
                                        FragmentStockBinding binding4 = fragment._binding;
                                        Intrinsics.checkNotNull(binding4);
                                        binding4.oneWeekText.setText(market.getClose());
                                    }
                                    fragment.updateOneWeekRange(market, stockGeneral);
                                }
                                FragmentStockBinding binding4 = fragment._binding;
                                Intrinsics.checkNotNull(binding4);
                                // For the change text, close is used when getCloseInt is above
                                // zero and reference otherwise. The price is scaled by shares
                                // issued through PriceFormatter.formatValueScaled. Reference is
                                // not tested for emptiness on this path, so Double.parseDouble
                                // requires it to hold a number whenever close is not above zero.
                                if (Intrinsics.areEqual(binding4.changeText.getText(), fragment.getString(R.string.dash))) {
                                    if (market.getCloseInt() > 0) {
                                        FragmentStockBinding binding5 = fragment._binding;
                                        Intrinsics.checkNotNull(binding5);
                                        TextView textView = binding5.changeText;
                                        String close = market.getClose();
                                        Intrinsics.checkNotNull(close);
                                        textView.setText(PriceFormatter.formatValueScaled(Double.parseDouble(close), stockGeneral.getShareIssuedLong()));
                                    } else {
                                        FragmentStockBinding binding5 = fragment._binding;
                                        Intrinsics.checkNotNull(binding5);
                                        TextView textView = binding5.changeText;
                                        String reference = market.getReference();
                                        Intrinsics.checkNotNull(reference);
                                        textView.setText(PriceFormatter.formatValueScaled(Double.parseDouble(reference), stockGeneral.getShareIssuedLong()));
                                    }
                                }
                            } else {
                                // A present last price overwrites all five fields on every
                                // snapshot. Each range or change helper runs right after its text
                                // is set: last price change, ftw, one month and one week. The
                                // scaled change value is written last.
                                FragmentStockBinding binding = fragment._binding;
                                Intrinsics.checkNotNull(binding);
                                binding.lastPriceText.setText(market.getLast());
                                fragment.updateLastPriceChange(market);
                                FragmentStockBinding binding1 = fragment._binding;
                                Intrinsics.checkNotNull(binding1);
                                binding1.ftwText.setText(market.getLast());
                                fragment.updateFtwRange(market, stockGeneral);
                                FragmentStockBinding binding2 = fragment._binding;
                                Intrinsics.checkNotNull(binding2);
                                binding2.oneMonthText.setText(market.getLast());
                                fragment.updateOneMonthRange(market, stockGeneral);
                                FragmentStockBinding binding3 = fragment._binding;
                                Intrinsics.checkNotNull(binding3);
                                binding3.oneWeekText.setText(market.getLast());
                                fragment.updateOneWeekRange(market, stockGeneral);
                                FragmentStockBinding binding4 = fragment._binding;
                                Intrinsics.checkNotNull(binding4);
                                TextView textView = binding4.changeText;
                                String last1 = market.getLast();
                                Intrinsics.checkNotNull(last1);
                                textView.setText(PriceFormatter.formatValueScaled(Double.parseDouble(last1), stockGeneral.getShareIssuedLong()));
                            }
                        }
                    }
                }
                break;
            }
            case 6: {
                // Applies a market snapshot to the odd-lot panel: the reference price goes to the
                // fragment and the depth adapter, then come the odd-lot last price, the running
                // low and high, volume, value and average.
                OddLotFragment fragment = (OddLotFragment) target;
                StockMarketObj market = (StockMarketObj) value;
                Integer[] flags = OddLotFragment.FLAGS_1_TO_16;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (market != null && !fragment.isDetached()) {
                    // The integer reference price is stored on the fragment and on the depth
                    // adapter. The whole depth list is then redrawn through notifyDataSetChanged.
                    fragment.refPrice = market.getReferenceInt();
                    OddLotBinding binding;
                    MarketDepthAdapter adapter2 = fragment.marketDepthAdapter;
                    if (adapter2 != null) {
                        adapter2.referencePrice = (market.getReferenceInt());
                        adapter2.notifyDataSetChanged();
                    }
                    // Low and high are tracked only in the view texts. The dash placeholder takes
                    // the first last price; after that, a new price replaces low only if it is
                    // smaller and high only if it is larger. Example: with low 10.5 and high 11.0,
                    // a new last of 10.2 sets low to 10.2 and leaves high unchanged.
                    String oddLotLastPrice = market.getOddLotLast();
                    if (oddLotLastPrice != null) {
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.lastText.setText(oddLotLastPrice);
                        // If a text does not parse as a number, the exception ends the low and
                        // high update and its stack trace is printed. The last price already shown
                        // stays, and the volume, value and average fields below still update.
                        try {
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            if (Intrinsics.areEqual(binding.lowText.getText().toString(), fragment.getString(R.string.dash))) {
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.lowText.setText(oddLotLastPrice);
                            } else {
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                double low = Double.parseDouble(binding.lowText.getText().toString());
                                double last = Double.parseDouble(oddLotLastPrice);
                                if (last < low) {
                                    binding = fragment.binding;
                                    Intrinsics.checkNotNull(binding);
                                    binding.lowText.setText(oddLotLastPrice);
                                }
                            }
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            if (Intrinsics.areEqual(binding.highText.getText().toString(), fragment.getString(R.string.dash))) {
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                binding.highText.setText(oddLotLastPrice);
                            } else {
                                binding = fragment.binding;
                                Intrinsics.checkNotNull(binding);
                                double high = Double.parseDouble(binding.highText.getText().toString());
                                double last2 = Double.parseDouble(oddLotLastPrice);
                                if (last2 > high) {
                                    binding = fragment.binding;
                                    Intrinsics.checkNotNull(binding);
                                    binding.highText.setText(oddLotLastPrice);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Volume, value and average are copied whenever they are non-null. A null
                    // field keeps whatever the panel showed before.
                    String oddLotVolume = market.getOddLotVolumeTraded();
                    if (oddLotVolume != null) {
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.volumeText.setText(oddLotVolume);
                    }
                    String oddLotValue = market.getOddLotValueTraded();
                    if (oddLotValue != null) {
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.valueText.setText(oddLotValue);
                    }
                    String oddLotAvgPrice = market.getOddLotAveragePrice();
                    if (oddLotAvgPrice != null) {
                        binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.averagePriceText.setText(oddLotAvgPrice);
                    }
                }
                break;
            }
            case 7: {
                // Adds a legend to the stock screen based on the general extension data.
                StockActivity activity = (StockActivity) target;
                StockGeneralExObj generalEx = (StockGeneralExObj) value;
                int defaultIndex = StockActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (generalEx != null && !activity.isFinishing()) {
                    String idss = generalEx.getIdss();
                    // The legend is added only when idss is non-null and contains "1".
                    // Each qualifying emission calls addLegends again.
                    if (idss != null && StringsKt.contains(idss, "1", false)) {
                        // The legend list holds a single drawable resource id, i_idss. If the
                        // activity has no legendAdapter, the list is discarded.
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(R.drawable.i_idss);

                        LegendAdapter adapter = activity.legendAdapter;
                        if (adapter != null) {
                            adapter.addLegends(list);
                        }
                    }
                }
                break;
            }
            case 8: {
                // Passes trade details to the fragment's worker handler instead of handling them
                // inside this callback.
                TradeByVolumeFragment fragment = (TradeByVolumeFragment) target;
                TradeDetailObj tradeDetail = (TradeDetailObj) value;
                int defaultIndex = TradeByVolumeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only details whose reference id is 101 go on; all others are dropped. The
                // message carries what 1002 with the detail as obj, and the receiving handler has
                // to switch on that code.
                if (tradeDetail != null && !fragment.isDetached() && tradeDetail.getReferenceId() == 101) {
                    Message message = new Message();
                    message.what = 1002;
                    message.obj = tradeDetail;

                    // When the fragment has no worker handler, the detail is discarded rather than
                    // kept for later.
                    Handler handler = fragment.getWorkerHandler();
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
                break;
            }
            case 9: {
                // Receives a map payload and passes it unchanged to updateEvveDexList.
                EvveDexFragment fragment = (EvveDexFragment) target;
                Map map = (Map) value;
                EvveDexFragment.Companion btnProfileTemp = EvveDexFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null map or a detached fragment starts no coroutine.
                if (map != null && !fragment.isDetached()) {
                    // The map is handed to UpdateEvveDexListCoroutine, launched on
                    // fragment.scope through launch. The list therefore updates outside this
                    // callback, and the update is tied to the lifetime of that scope.
                    BuildersKt.launch(fragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> UpdateEvveDexListCoroutineKt.updateEvveDexList(fragment, map, continuation));
                }
                break;
            }
            case 10: {
                // Handles ranking data. It ends the loading state, then either sends a non-empty
                // list to a handler chosen by the update flag or shows the empty view.
                RankFragment fragment = (RankFragment) target;
                RankData rankData = (RankData) value;
                int initialMode = RankFragment.INITIAL_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (rankData != null && !fragment.isDetached()) {
                    // Loading is hidden before the emptiness check, so an empty list also ends it
                    // and shows emptyView.
                    fragment.hideLoading();

                    // toMutableList always builds a new list, so the message carries a copy and
                    // not the list held by rankData.
                    List list = CollectionsKt.toMutableList(rankData.getRankList());
                    if (!list.isEmpty()) {
                        Message message = new Message();
                        // Full-update flag 1 goes to uiHandler with what 1001. Any other flag
                        // goes to workerHandler with what 1002. If the chosen handler is null, the
                        // message is dropped.
                        if (rankData.getFullUpdateFlag() == 1) {
                            message.what = 1001;
                            message.obj = list;

                            Handler newHandler = fragment.getUiHandler();
                            if (newHandler != null) {
                                newHandler.sendMessage(message);
                            }
                        } else {
                            message.what = 1002;
                            message.obj = list;

                            Handler updateHandler = fragment.getWorkerHandler();
                            if (updateHandler != null) {
                                updateHandler.sendMessage(message);
                            }
                        }
                    } else {
                        // An empty list makes emptyView visible. The binding must be non-null at
                        // this point, or the check throws NullPointerException.
                        PriceFragment priceFragment = fragment.binding;
                        Intrinsics.checkNotNull(priceFragment);
                        priceFragment.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            default: {
                // Reached for any kind outside 0 to 10. It applies a watchlist group action and
                // acts only when the action code equals A.
                WatchlistFragment fragment = (WatchlistFragment) target;
                WatchlistGroupAction action = (WatchlistGroupAction) value;
                int defaultPage = WatchlistFragment.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null action exits at once. This also covers the null posted below, which this
                // observer will receive if it is attached to that same LiveData.
                if (action == null) {
                    break;
                }
                if (!fragment.isDetached() && Intrinsics.areEqual(action.getAction(), "A")) {
                    // The shared watchlistGroupAction value is reset to null before the group is
                    // added. LiveData hands its latest value to observers that subscribe later, so
                    // this reset stops the same action from being applied again. postValue applies
                    // the reset later, on the main thread.
                    WSLiveData liveData = WebSocketManager.liveData;
                    if (liveData != null) {
                        liveData.watchlistGroupAction.postValue(null);
                    }

                    // Both the group id and the group name are required. Without them, the action
                    // is consumed and nothing is added.
                    if ((action.getGroupId() != null) && (action.getGroupName() != null)) {
                        WatchlistGroup item = new WatchlistGroup();
                        item.setId(action.getGroupId());
                        item.setGroupName(action.getGroupName());

                        // The new group goes to the pager adapter. The follow-up steps read
                        // fragment.groups instead; when that list is null, the adapter still
                        // receives the group but no page is selected.
                        WatchlistGroupPagerAdapter adapter = fragment.pagerAdapter;
                        if (adapter != null) {
                            adapter.addGroup(item);
                        }

                        ArrayList<WatchlistGroup> groups = fragment.groups;
                        if (groups != null) {
                            // newGroupId is recomputed from the current groups with nextGroupId.
                            fragment.newGroupId = fragment.nextGroupId(groups);
                            // The add-group button is hidden when the group count is exactly 10.
                            // The test is equality, so it applies when this path leaves exactly
                            // ten groups.
                            if (groups.size() == 10) {
                                FragmentWatchlistBinding runnable = fragment.binding;
                                Intrinsics.checkNotNull(runnable);
                                runnable.addGroupButton.setVisibility(View.GONE);
                            }

                            // The last page index is groups.size() - 1. With 4 groups,
                            // selectedPage becomes 3 and the pager scrolls there with animation;
                            // an empty list would give -1.
                            fragment.selectedPage = groups.size() - 1;

                            FragmentWatchlistBinding runnable = fragment.binding;
                            Intrinsics.checkNotNull(runnable);
                            runnable.viewPager.setCurrentItem(groups.size() - 1, true);
                        }
                    }
                }
            }
        }
    }
}
