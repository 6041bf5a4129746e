/*
 * Routes LiveData updates to one of several screens by writing payload fields into their views.
 * Each instance holds a target object and an integer type, and onChanged switches on that type to
 * cast both the target and the incoming value to the pair that case expects. Every branch ignores
 * a null payload and skips a target that is finishing or detached. Trend signs choose between
 * color5, color6 and black, with up or down icons. Trade details are passed to a worker handler
 * rather than to views, and odd-lot depth is stored on the activity before it refreshes.
 */
package app.observers;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.ui.market.MarketActivity;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity;
import com.evmenex.mystock.activities.ui.stock.StockActivity;
import com.evmenex.mystock.activities.ui.trade.TradeActivity;
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj;
import com.evmenex.mystock.activities.websocket.message.formatted.OddMarketDepthObj;
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj;
import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralObj;
import com.evmenex.mystock.activities.websocket.message.formatted.StockMarketObj;
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj;

import app.stock.StockInfoFragment;
import app.stock.TradeByPriceFragment;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class UiUpdateObserver implements Observer {

    public final int type; // selects which target and payload this observer handles
    /**
     * The object that updates are written to. Its runtime class must match what the case for type
     * casts it to, or onChanged throws ClassCastException on the first update.
     */
    public final Object target;

    /**
     * The pairing of target and type is not checked here. A mismatch only shows up when onChanged
     * runs.
     */
    public UiUpdateObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Raw Observer, so value arrives as Object and each case casts it. A value of the wrong class
     * for the chosen type throws ClassCastException before any null or lifecycle check runs.
     */
    @Override
    public final void onChanged(Object value) {
        // dispatch the LiveData update to the target chosen by type
        switch (type) {
            // Market index header: name, value, change and change rate are written as given. The
            // sign of getTrend then picks the icon and one color for all three numeric views.
            case 0: {
                MarketActivity activity = (MarketActivity) target;
                DBIndexObj data = (DBIndexObj) value;
                if (data != null) {
                    if (!activity.isFinishing()) {
                        activity.indexName.setText(data.getName());
                        activity.indexPrice.setText(data.getCurrentIdx());
                        activity.indexChange.setText(data.getChange());
                        activity.indexChangeRate.setText(data.getChangPercentage());
                        // A positive trend shows i_up with color5 and a negative one shows i_down
                        // with color6. Zero hides the icon with GONE, so it takes no layout space,
                        // and resets the text to black.
                        if (data.getTrend() > 0) {
                            activity.priceChange.setVisibility(View.VISIBLE);
                            activity.priceChange.setImageResource(R.drawable.i_up);
                            activity.indexPrice.setTextColor(ContextCompat.getColor(activity, R.color.color5));
                            activity.indexChange.setTextColor(ContextCompat.getColor(activity, R.color.color5));
                            activity.indexChangeRate.setTextColor(ContextCompat.getColor(activity, R.color.color5));
                        } else if (data.getTrend() < 0) {
                            activity.priceChange.setVisibility(View.VISIBLE);
                            activity.priceChange.setImageResource(R.drawable.i_down);
                            activity.indexPrice.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                            activity.indexChange.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                            activity.indexChangeRate.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                        } else {
                            activity.priceChange.setVisibility(View.GONE);
                            activity.indexPrice.setTextColor(ContextCompat.getColor(activity, R.color.black));
                            activity.indexChange.setTextColor(ContextCompat.getColor(activity, R.color.black));
                            activity.indexChangeRate.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        }
                    }
                }
                return;
            }
            // Search results: the list is scanned for entries whose stock code equals the
            // activity's stockCode. Objects.equals treats two nulls as equal.
            case 1: {
                PriceAlertCreateActivity activity = (PriceAlertCreateActivity) target;
                List<SearchObj> searchObj = (List<SearchObj>) value;
                if (!activity.isFinishing()) {
                    if (searchObj != null) {
                        // There is no break, so bindStock is called once per matching entry. A
                        // list holding two matches calls it twice, in list order.
                        for (SearchObj obj : searchObj) {
                            if (Objects.equals(obj.getStockCode(), activity.stockCode)) {
                                activity.bindStock(obj);
                            }
                        }
                    }
                }
                return;
            }
            // Stock general info: the fragment keeps only the first response it sees in
            // stockGeneral, while every non-null response still refreshes the views.
            case 2: {
                StockInfoFragment fragment = (StockInfoFragment) target;
                StockGeneralObj response = (StockGeneralObj) value;
                if (response != null) {
                    if (!fragment.isDetached()) {
                        // Later responses never replace the stored object, so stockGeneral keeps
                        // the first payload even after the views show newer data.
                        if (fragment.stockGeneral == null) {
                            fragment.stockGeneral = response;
                        }
                        String stockLongName = response.getStockLongName();
                        if (stockLongName != null) {
                            fragment._binding.stockLongNameText.setText(stockLongName);
                        }

                        String sector = response.getSectorName();
                        if (sector != null) {
                            fragment._binding.sectorNameText.setText(sector);
                        }
                        String subSector = response.getSubSectorName();
                        if (subSector != null) {
                            fragment._binding.subSectorNameText.setText(subSector);
                        }
                        // Lot size is an int, so it is always written, unlike the nullable string
                        // fields around it that are skipped when null.
                        fragment._binding.lotSizeText.setText(String.valueOf(response.getLotSize()));
                        // The market label comes from the hundreds band of the sector code. For
                        // example, 450 falls in 400..499 and gives "Ace Market", while codes below
                        // 200 or at 800 and above keep the default "Main Market". The bands do not
                        // overlap, so the order of checks does not change the result.
                        int sectorCode = response.getSectorCode();
                        String market = "Main Market";
                        if (sectorCode >= 700 && sectorCode < 800) {
                            market = "Leap Market";
                        } else if (sectorCode >= 600 && sectorCode < 700) {
                            market = "Exchange Traded Fund";
                        } else if (sectorCode >= 500 && sectorCode < 600) {
                            market = "Bond and Loan";
                        } else if (sectorCode >= 400 && sectorCode < 500) {
                            market = "Ace Market";
                        } else if (sectorCode >= 300 && sectorCode < 400) {
                            market = "Structured Warrants";
                        } else if (sectorCode >= 200 && sectorCode < 300) {
                            market = "Second Board";
                        }
                        fragment._binding.marketText.setText(market);

                        String shareIssued = response.getShareIssued();
                        if (shareIssued != null) {
                            fragment._binding.shareIssuedText.setText(shareIssued);
                        }
                    }
                }
                return;
            }
            // Stock quote screen: each field is written only when non-null, so a partial update
            // leaves earlier values on screen. The trend colors apply to the last price, change
            // and change percent together.
            case 3: {
                StockActivity activity = (StockActivity) target;
                StockMarketObj data = (StockMarketObj) value;
                if (data != null) {
                    if (!activity.isFinishing()) {
                        String last = data.getLast();
                        if (last != null) {
                            activity.stockActivityBinding.lastPriceText.setText(last);
                            // The icon is made visible before the branch, so only the zero-trend
                            // case needs to hide it. That case uses INVISIBLE, which keeps its
                            // space in the layout.
                            activity.stockActivityBinding.trendImage.setVisibility(View.VISIBLE);
                            if (data.getTrend() > 0) {
                                activity.stockActivityBinding.lastPriceText.setTextColor(ContextCompat.getColor(activity, R.color.color5));
                                activity.stockActivityBinding.changeText.setTextColor(ContextCompat.getColor(activity, R.color.color5));
                                activity.stockActivityBinding.changePercentText.setTextColor(ContextCompat.getColor(activity, R.color.color5));
                                activity.stockActivityBinding.trendImage.setImageResource(R.drawable.i_up);
                            } else if (data.getTrend() < 0) {
                                activity.stockActivityBinding.lastPriceText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                                activity.stockActivityBinding.changeText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                                activity.stockActivityBinding.changePercentText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                                activity.stockActivityBinding.trendImage.setImageResource(R.drawable.i_down);
                            } else {
                                activity.stockActivityBinding.lastPriceText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                                activity.stockActivityBinding.changeText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                                activity.stockActivityBinding.changePercentText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                                activity.stockActivityBinding.trendImage.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // when last is null and previous last was "0.000"
                            if (Objects.equals(activity.stockActivityBinding.lastPriceText.getText(), "0.000")) {
                                // check close price
                                String close = data.getClose();
                                // Close wins when it is non-null and non-empty. Reference is used
                                // only when close is missing or empty, and an empty reference
                                // would still be written.
                                if (close != null && !close.isEmpty()) {
                                    activity.stockActivityBinding.lastPriceText.setText(data.getClose());
                                } else {
                                    // check reference price
                                    String reference = data.getReference();
                                    if (reference != null) {
                                        activity.stockActivityBinding.lastPriceText.setText(reference);
                                    }
                                }
                            }
                        }
                        String change = data.getChange();
                        if (change != null) {
                            activity.stockActivityBinding.changeText.setText(change);
                        }
                        String changePercent = data.getChangePer();
                        if (changePercent != null) {
                            // Locale.US fixes the formatting locale, and the value is wrapped in
                            // parentheses: "1.25" is shown as "(1.25)".
                            activity.stockActivityBinding.changePercentText.setText(String.format(Locale.US, "(%s)", changePercent));
                        }
                        String volume = data.getVolumeTraded();
                        if (volume != null) {
                            activity.stockActivityBinding.volumeTradedText.setText(volume);
                        }
                        String value0 = data.getValueTraded();
                        if (value0 != null) {
                            activity.stockActivityBinding.valueTradedText.setText(value0);
                        }
                        // high
                        String high = data.getHigh();
                        // High and low are colored by their own trend fields, not by the main
                        // trend. The color only changes when the text is present.
                        if (high != null) {
                            activity.stockActivityBinding.highText.setText(high);
                            if (data.getHighTrend() > 0) {
                                activity.stockActivityBinding.highText.setTextColor(ContextCompat.getColor(activity, R.color.color5));
                            } else if (data.getHighTrend() < 0) {
                                activity.stockActivityBinding.highText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                            } else {
                                activity.stockActivityBinding.highText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                            }
                        }
                        // low
                        String low = data.getLow();
                        if (low != null) {
                            activity.stockActivityBinding.lowText.setText(low);
                            if (data.getLowTrend() > 0) {
                                activity.stockActivityBinding.lowText.setTextColor(ContextCompat.getColor(activity, R.color.color5));
                            } else if (data.getLowTrend() < 0) {
                                activity.stockActivityBinding.lowText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                            } else {
                                activity.stockActivityBinding.lowText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                            }
                        }
                        // buy rate
                        String buyOrderVol = data.getBuyRate();
                        if (buyOrderVol != null) {
                            activity.stockActivityBinding.buyRateText.setText(buyOrderVol);
                        }
                        // close price
                        String closePrice = data.getClose();
                        // Unlike the fallback above, this writes the close value even when it is
                        // an empty string.
                        if (closePrice != null) {
                            activity.stockActivityBinding.closeText.setText(closePrice);
                        }
                        // buy rate text color
                        if (data.getBuyRateInt() >= 50) {
                            activity.stockActivityBinding.buyRateText.setTextColor(ContextCompat.getColor(activity, R.color.color5));
                        } else if (data.getBuyRateInt() > 0) {
                            activity.stockActivityBinding.buyRateText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                        } else {
                            activity.stockActivityBinding.buyRateText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        }

                        // theoretical open
                        String theoreticalOpen = data.getTheoreticalOpenPrice();
                        if (theoreticalOpen != null) {
                            activity.stockActivityBinding.theoreticalOpenPriceText.setText(theoreticalOpen);
                        }
                        // The theoretical open color follows getTopTrend and is applied whether or
                        // not the price text was present in this update.
                        if (data.getTopTrend() > 0) {
                            activity.stockActivityBinding.theoreticalOpenPriceText.setTextColor(ContextCompat.getColor(activity, R.color.color5));
                        } else if (data.getTopTrend() < 0) {
                            activity.stockActivityBinding.theoreticalOpenPriceText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                        } else {
                            activity.stockActivityBinding.theoreticalOpenPriceText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        }
                    }
                }
                return;
            }
            // Trade detail: no views are touched here. Only payloads whose reference id is 101 are
            // forwarded, and others are dropped.
            case 4: {
                TradeByPriceFragment fragment = (TradeByPriceFragment) target;
                TradeDetailObj data = (TradeDetailObj) value;
                if (data != null) {
                    if (!fragment.isDetached()) {
                        if (data.getReferenceId() == 101) {
                            // The payload travels as message.obj with what set to 1002, for the
                            // fragment's worker handler to process off this callback.
                            Message message = new Message();
                            message.what = 1002;
                            message.obj = data;
                            Handler handler = fragment.getWorkerHandler();
                            // If the fragment has no worker handler yet, this update is lost
                            // rather than queued.
                            if (handler != null) {
                                handler.sendMessage(message);
                            }
                        }
                    }
                }
                return;
            }
            // Any type other than 0 to 4, including negative values, lands here and expects a
            // TradeActivity with odd-lot market depth.
            default: {
                TradeActivity activity = (TradeActivity) target;
                OddMarketDepthObj data = (OddMarketDepthObj) value;
                if (data != null) {
                    if (!activity.isFinishing()) {
                        // The field is assigned before updateMarketDepth is called, so it already
                        // holds this payload when the refresh runs.
                        activity.oddMarketDepth = data;
                        activity.updateMarketDepth(true, false);
                    }
                }
                return;
            }
        }
    }
}
